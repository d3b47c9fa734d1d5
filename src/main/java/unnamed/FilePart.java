/*
 * Mime body whose content is copied from a file in 4 KB chunks and whose filename is the file's
 * own name.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 以文件为内容的附件，文件名取文件本身的名字
 */
public class FilePart extends MimeBody {
    private final File file;

    public FilePart(File file, String mimeType, String charset) {
        super(mimeType);
        // A null file fails here, at construction, instead of later in writeTo.
        if (file == null) {
            throw new IllegalArgumentException("File may not be null");
        }
        this.file = file;
    }

    @Override
    public String getFilename() {
        return file.getName();
    }

    @Override
    public void writeTo(OutputStream os) {
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
        } catch (IOException e) {
            // writeTo declares no IOException, so read and write errors are rethrown unchecked;
            // the output stream belongs to the caller and is not closed here.
            throw new RuntimeException(e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // 已读完，关闭失败不影响结果
                }
            }
        }
    }
}
