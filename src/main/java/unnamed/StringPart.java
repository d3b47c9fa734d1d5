package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * 以文字为内容的表单字段，没有文件名
 */
public class StringPart extends MimeBody {
    private final byte[] content;

    public StringPart(String text, Charset charset) {
        super("text/plain");
        // Null text is rejected here rather than failing later in getBytes.
        if (text == null) {
            throw new IllegalArgumentException("Text may not be null");
        }
        // Encoded once here, so writeTo sends the same bytes on every call.
        this.content = text.getBytes(charset);
    }

    @Override
    public String getFilename() {
        return null;
    }

    @Override
    public void writeTo(OutputStream os) {
        try {
            os.write(content);
        } catch (IOException e) {
            // writeTo declares no IOException, so failures are rethrown unchecked.
            throw new RuntimeException(e);
        }
    }
}
