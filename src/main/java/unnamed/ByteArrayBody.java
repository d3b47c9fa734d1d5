/*
 * Attachment body over a byte array, checked non-null once in the constructor and written whole by
 * writeTo.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

/**
 * 以字节数组为内容的附件
 */
public class ByteArrayBody extends MimeBody {
    private final byte[] data;
    private final String filename;

    public ByteArrayBody(byte[] data, String mimeType, String filename) {
        super(mimeType);
        if (data == null) {
            throw new IllegalArgumentException("byte[] may not be null");
        }
        this.data = data;
        this.filename = filename;
    }

    @Override
    public String getFilename() {
        return filename;
    }

    @Override
    public void writeTo(OutputStream os) {
        try {
            os.write(data);
        } catch (IOException e) {
            // Wrapped in an unchecked exception because writeTo declares no checked exception.
            throw new RuntimeException(e);
        }
    }
}
