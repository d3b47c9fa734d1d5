package unnamed;

import java.io.File;

/**
 * description：断点保存接口,可进行数据库或者SharePreference等方式的实现
 */
public interface PositionStore {

    /**
     * 保存位置信息
     */
    boolean savePosition(UploadPosition position);

    /**
     * 获取位置信息
     */
    UploadPosition fetchPosition(File file);

    /**
     * 删除位置信息
     */
    boolean deletePosition(String fileName);

    /**
     * 更新位置信息
     */
    boolean updatePosition(UploadPosition position);

}
