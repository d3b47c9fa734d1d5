/*
 * A mutable record of an upload's resume offset, next sequence and names.
 */
package unnamed;

/**
 * description：标记上传位置
 */
public class UploadPosition {

    public Integer positionId;
    public String fileName;
    public Long  uploadedBytes;
    public Integer sequence;
    public String filePath;
}
