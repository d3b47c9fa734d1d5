/*
 * Reads cumulative received and transmitted byte counts for a Linux UID. On SDK 8 or later each
 * direction first calls android.net.TrafficStats through reflection and keeps a positive result.
 * Otherwise it parses the per-UID file under /proc/uid_stat, returning 0 when that file is
 * missing. sample puts both readings into a TrafficCounter.
 */
package org.garnevio.android.library.traffic;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.garnevio.android.utils.ReflectUtils;
import org.garnevio.android.utils.SystemUtils;

public class UidTraffic {
	
	/**
	 * Reads the stream to its end into a string using the default charset, then closes both
	 * streams; if reading fails, the empty string is returned.
	 */
	private static String readStream(FileInputStream stream) {
		//读取流里面的内容
		ByteArrayOutputStream outputStream = null;
		String data = "";
		try{
			outputStream = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len;
			while((len = stream.read(buffer)) != -1){
			    outputStream.write(buffer, 0, len);
			}
			data = outputStream.toString();
		}catch (IOException e) {
			
        }finally{
        	if(outputStream != null){
        		try {
        			outputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
        	}
        	if(stream != null){
        		try {
					stream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
        	}
        }
		return data;
	}
	
	/**
	 * 通过TrafficStats读取接收流量
	 */
	private static long readRxFromApi(int uid){
		long data = 0;
		// A null or non-Long result leaves data at 0.
		Object obj = ReflectUtils.invokeStaticMethod("android.net.TrafficStats","getUidRxBytes", new Object[]{Integer.valueOf(uid)}, new Class[]{int.class});
		if(obj != null && obj instanceof Long){
			data = (Long)obj;
			// TrafficStats reports -1 when the value is unsupported; that becomes 0, which makes
			// the caller fall back to the file.
			data = data == -1 ? 0:data;
		}
		return data;
	}
	
	private static long readTxFromApi(int uid){
		// Same as readRxFromApi, but calls getUidTxBytes.
		long data = 0;
		Object obj = ReflectUtils.invokeStaticMethod("android.net.TrafficStats","getUidTxBytes", new Object[]{Integer.valueOf(uid)}, new Class[]{int.class});
		if(obj != null && obj instanceof Long){
			data = (Long)obj;
			data = data == -1 ? 0:data;
		}
		return data;
	}

	public static long getUidRxBytes(int uid) {

		long result = 0L;

		//先采用TrafficStats
		if (SystemUtils.getSdkVersion() >= 8) {
            long apiResult = readRxFromApi(uid);
            // Only a positive value is kept; a result of 0 also falls through to the file.
            if(apiResult > 0){
            	return apiResult;
            }
        }
		
		String readData = null;
		FileInputStream stream = null;
		// Example: uid 10057 reads /proc/uid_stat/10057/tcp_rcv.
		String path = "/proc/uid_stat/" + String.valueOf(uid) + "/tcp_rcv";
		File file = new File(path);
		try {

			if (!file.exists()) {
				return 0L;
			}
			
			stream = new FileInputStream(file);
			readData = readStream(stream);
			// Surrounding whitespace such as a trailing newline is removed before the text is
			// parsed as a decimal long.
			readData = readData.trim();

			result = Long.parseLong(readData);

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally{
			if(stream != null){
				try {
					stream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	public static long getUidTxBytes(int uid) {

		long result = 0L;

		//先采用TrafficStats
		if (SystemUtils.getSdkVersion() >= 8) {
            long apiResult = readTxFromApi(uid);
            if(apiResult > 0){
            	return apiResult;
            }
        }
		
		String readData = null;
		FileInputStream stream = null;
		// Same flow as getUidRxBytes, reading tcp_snd instead of tcp_rcv.
		String path = "/proc/uid_stat/" + String.valueOf(uid) + "/tcp_snd";
		File file = new File(path);
		try {

			if (!file.exists()) {
				return 0L;
			}

			stream = new FileInputStream(file);
			readData = readStream(stream);
			readData = readData.trim();

			result = Long.parseLong(readData);

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally{
			if(stream != null){
				try {
					stream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}
	
	public static TrafficCounter sample(int uid){
		TrafficCounter counter = new TrafficCounter();
		// Tx is read before rx, so the two values are taken at slightly different moments.
		counter.setTx(UidTraffic.getUidTxBytes(uid));
		counter.setRx(UidTraffic.getUidRxBytes(uid));
		return counter;
	}

}
