/*
 * Serializable storage settings for one cache block, held in public fields: name, a size value and
 * flags for compression, encryption and removability. toString prints all five for logging.
 */
package mtopsdk.mtop.cache.domain;

import java.io.Serializable;

/**
 * 缓存块的存储设置
 */
public class ApiCacheBlockDo implements Serializable {

    private static final long serialVersionUID = 1L;

    public String blockName;
    public long blockSize;
    public boolean isCompress;
    public boolean isEncrypt;
    public boolean isRemovable;

    @Override
    public String toString() {
        return "ApiCacheBlockDo [blockName=" + blockName + ", blockSize=" + blockSize + ", isCompress=" + isCompress
                + ", isEncrypt=" + isEncrypt + ", isRemovable=" + isRemovable + "]";
    }
}
