/*
 * Builds a multipart/form-data HTTP body in memory. addPart records name and attachment pairs in
 * matching lists. The first call to getContentLength, getContent or writeTo renders every part
 * into one byte array, and later calls reuse it. Because the body is a cached array it is
 * repeatable and not streaming, and each added part discards the cache.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.apache.http.entity.AbstractHttpEntity;

/**
 * multipart/form-data 请求体，按添加顺序写出各个附件
 */
public class MultipartBody extends AbstractHttpEntity {

    /**
     * A random UUID with the dashes removed, 32 hex characters. It is used both in the content
     * type header and between the parts.
     */
    private final String boundary = UUID.randomUUID().toString().replace("-", "");
    private final List<String> names = new ArrayList<String>();
    private final List<Attachment> parts = new ArrayList<Attachment>();
    private byte[] content;

    public MultipartBody() {
        setContentType("multipart/form-data; boundary=" + boundary);
    }

    public void addPart(String name, Attachment part) {
        names.add(name);
        parts.add(part);
        // Invalidates the rendered bytes so the next read includes this part.
        content = null;
    }

    private byte[] getBytes() throws IOException {
        if (content == null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int i = 0; i < parts.size(); i++) {
                Attachment part = parts.get(i);
                StringBuilder head = new StringBuilder();
                head.append("--").append(boundary).append("\r\n");
                // Each part is written as a --boundary line, a Content-Disposition with the name
                // and an optional filename, a Content-Type line, a blank line, the raw attachment
                // bytes, and then CRLF.
                head.append("Content-Disposition: form-data; name=\"").append(names.get(i)).append('"');
                if (part.getFilename() != null) {
                    head.append("; filename=\"").append(part.getFilename()).append('"');
                }
                head.append("\r\nContent-Type: ").append(part.getMimeType()).append("\r\n\r\n");
                out.write(head.toString().getBytes("UTF-8"));
                part.writeTo(out);
                out.write("\r\n".getBytes("UTF-8"));
            }
            // The closing delimiter ends with two dashes; with no parts the whole body is just
            // this line.
            out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
            content = out.toByteArray();
        }
        return content;
    }

    @Override
    public boolean isRepeatable() {
        return true;
    }

    @Override
    public long getContentLength() {
        try {
            return getBytes().length;
        } catch (IOException e) {
            // -1 tells the HTTP layer that the length is unknown.
            return -1;
        }
    }

    @Override
    public InputStream getContent() throws IOException {
        return new ByteArrayInputStream(getBytes());
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        out.write(getBytes());
    }

    @Override
    public boolean isStreaming() {
        return false;
    }
}
