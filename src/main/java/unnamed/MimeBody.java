/*
 * Base for attachments that carry a MIME type, splitting it once into media type and subtype;
 * subclasses supply filename and writeTo.
 */
package unnamed;

/**
 * MIME的body
 *
 */

public abstract class MimeBody implements Attachment {

    private final String mimeType;
    private final String mediaType;
    private final String subType;

    /**
     * 带mimetype的构造函数
     * @param mimeType MIME的类型, 根据MIME规范，这里的mimeType格式应为"type/subType"组合，不能为null
     */
    public MimeBody(final String mimeType) {
        super();
        if (mimeType == null) {
            throw new IllegalArgumentException("MIME type may not be null");
        }
        this.mimeType = mimeType;
        // Split at the first '/': "image/png" gives image and png, "a/b/c" gives a and b/c, and
        // "text" alone gives text with a null subtype.
        int index = mimeType.indexOf('/');
        if (index != -1) {
            this.mediaType = mimeType.substring(0, index);
            this.subType = mimeType.substring(index + 1);
        } else {
            this.mediaType = mimeType;
            this.subType = null;
        }
    }

    @Override
    public String getMimeType() {
        return this.mimeType;
    }

    @Override
    public String getMediaType() {
        return this.mediaType;
    }

    @Override
    public String getSubType() {
        return this.subType;
    }

}
