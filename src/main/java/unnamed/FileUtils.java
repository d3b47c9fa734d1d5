package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils
{
    private static final String TAG = FileUtils.class.getSimpleName();

    /**
     * Copies in 1 KB chunks. Returns true only after every byte is written and flushed. An
     * IOException is printed and gives false, possibly leaving dst partly written.
     */
    public static boolean copyFile(File src, File dst) {
        FileInputStream in = null;
        FileOutputStream out = null;
        boolean result = false;
        try {
            // Runs before src is opened, so a missing src still leaves an empty dst behind. An
            // existing dst is truncated by FileOutputStream.
            dst.createNewFile();
            in = new FileInputStream(src);
            if (in != null) {
                out = new FileOutputStream(dst);
                byte[] buf = new byte[1024];
                int currtSize;
                while ((currtSize = in.read(buf)) != -1) {
                    out.write(buf, 0, currtSize);                 
                }
                out.flush();          
                result = true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Both streams are closed even when the copy fails, and a close error is printed, not
            // thrown.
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

}
