/*
 * Copies files, and writes or reads whole files as byte arrays, using plain streams. Each method
 * closes its streams in finally, prints rather than rethrows IOExceptions, and reports failure
 * through its return value: false for the writers and null for the reader.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils
{
    private static final String TAG = FileUtils.class.getSimpleName();

    public static boolean copyFile(File src, File dst) {
        FileInputStream in = null;
        FileOutputStream out = null;
        boolean result = false;
        try {
            // Creates dst if it is missing; an existing file is truncated by the FileOutputStream
            // below. A failed create, such as a missing parent directory, lands in the catch and
            // returns false.
            dst.createNewFile();
            in = new FileInputStream(src);
            if (in != null) {
                out = new FileOutputStream(dst);
                // Copies in 1024-byte chunks and writes only the count read, so the last chunk is
                // not padded: a 2500-byte file takes reads of 1024, 1024 and 452.
                byte[] buf = new byte[1024];
                int currtSize;
                while ((currtSize = in.read(buf)) != -1) {
                    out.write(buf, 0, currtSize);                 
                }
                out.flush();          
                // Set only after every chunk is written and flushed; close errors afterwards are
                // printed but leave it true.
                result = true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
            	try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
            }
            if (out != null) {
            	try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}            	
            }
        }
        return result;
    }

    /**
     * Overwrites file with data. Null data or file, or an IOException, gives false.
     */
    public static boolean byteToFile(byte[] data, File file) {
        if (data == null || file == null) {
            return false;
        }
        FileOutputStream out = null;
        try {
            // Opening the stream truncates an existing file, so old content beyond data.length is
            // gone.
            out = new FileOutputStream(file);
            out.write(data);
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reads the whole file. A missing file or an IOException gives null.
     */
    public static byte[] filetoByte(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            int n;
            // read may return fewer bytes than asked, so off advances until the buffer is full or
            // the stream ends. An empty file skips the loop and gives a zero-length array.
            while (off < data.length && (n = in.read(data, off, data.length - off)) != -1) {
                off += n;
            }
            return data;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
