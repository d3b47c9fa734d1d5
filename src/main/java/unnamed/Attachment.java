package unnamed;

import java.io.OutputStream;

/**
 * 附件接口
 *
 */

public interface Attachment extends ContentDescriptor {

    /**
     * 获取附件的文件名
     * @return 文件名
     */
    public String getFilename();

    /**
     * 写出数据到指定输出流中
     * @param os 输出流
     */
    public void writeTo(OutputStream os);

}
