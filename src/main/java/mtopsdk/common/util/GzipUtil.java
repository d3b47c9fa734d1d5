/*
 * Compresses and decompresses byte arrays in memory with the java.util.zip GZIP streams. Errors
 * are never thrown to the caller: gzip logs through TBSdkLog and unGzip prints a stack trace, and
 * both then return null. main runs one round trip on a sample string as a manual check.
 */
package mtopsdk.common.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GzipUtil {
    private static final String TAG = "GzipUtil";
    /**
     * GZip原始字节进行压缩
     * 
     * @param originByte 原始字节
     * @return 压缩后字节
     */
    public static byte[] gzip(byte[] originByte) {
        // Null or empty input is returned as the same reference, not compressed, so gzip(new
        // byte[0]) yields an empty array with no GZIP header.
        if (originByte == null || originByte.length == 0) {
            return originByte;
        }
        TBSdkLog.d(TAG, "originByte length=" + originByte.length);
        ByteArrayOutputStream baos = null;
        GZIPOutputStream gos = null;
        byte[] gzipedByte = null;
        try {
            baos = new ByteArrayOutputStream();
            // The deflater buffer size is set to the input length, so a 500-byte input uses a
            // 500-byte buffer.
            gos = new GZIPOutputStream(baos, originByte.length);
            gos.write(originByte);
            // finish writes the remaining compressed data and the GZIP trailer into baos.
            // toByteArray must come after it, or the output would be incomplete.
            gos.finish();

            gzipedByte = (baos).toByteArray();
            TBSdkLog.d(TAG, "gzipedByte length=" + (gzipedByte == null ? 0 : gzipedByte.length));
            return gzipedByte;
        } catch (Exception e) {
            // On failure gzipedByte stays null, and the method returns it below.
            TBSdkLog.e(TAG, "[gzipByte]gzip originByte error ---" + e.toString());
        } finally {
            // The finally block runs after the return value is captured, so closing the streams
            // cannot change the array already returned.
            if (gos != null) {
                try {
                    gos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return gzipedByte;
    }

    /**
     * GUnzip压缩字节进行解压缩
     * 
     * @param gzipedByte 压缩后字节
     * @return 原始字节
     */
    public static byte[] unGzip(byte[] gzipedByte) {
        // A null argument makes the ByteArrayInputStream constructor throw; the catch below
        // handles it and the method returns null. Input that is not GZIP data also ends in null.
        ByteArrayOutputStream out = null;
        GZIPInputStream gis = null;
        ByteArrayInputStream bis = null;
        byte[] unGzipedByte = null;
        try {
            bis = new ByteArrayInputStream(gzipedByte);
            gis = new GZIPInputStream(bis);
            byte[] buf = new byte[1024];
            int num;
            out = new ByteArrayOutputStream();
            // Copies at most 1024 bytes per pass until read returns -1. For example, 2500
            // decompressed bytes may arrive as 1024, 1024 and 452.
            while ((num = gis.read(buf, 0, buf.length)) != -1) {
                out.write(buf, 0, num);
            }
            out.flush();
            unGzipedByte = out.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (gis != null) {
                try {
                    gis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return unGzipedByte;
    }
    /**
     * Round trip: the string is encoded as UTF-8, compressed, decompressed and printed only if
     * decompression did not return null.
     */
    public static void main(String[] args) {
    	String str = "data={\"itemNumId\":\"1604398904\",\"skuId\":\"1\",\"areaId\":\"0\"}&_tproject=test";
    	byte[] by = null;
		try {
			by = str.getBytes("utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
    	by = gzip(by);
    	
    	by = unGzip(by);
    	if(by!=null){
    		System.out.print(new String(by));
    	}
	}
}
