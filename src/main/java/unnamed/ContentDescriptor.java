package unnamed;

/**
 * 内容的 MIME 类型描述
 */
public interface ContentDescriptor {

    /**
     * 完整的类型，如 "image/jpeg"
     */
    String getMimeType();

    /**
     * The part before the slash, e.g. "image" for "image/jpeg". getSubType gives "jpeg".
     */
    String getMediaType();

    String getSubType();
}
