/*
 * Serializable settings for one named cache block: a size and three flags for compression,
 * encryption and removability. CacheStoreApiCache.setBlockConfig rejects a config whose blockName
 * is null or blank and passes the rest to CacheStore.
 */
package unnamed;

import java.io.Serializable;

/**
 * 缓存区域（cacheBlock）的配置项.
 * 主要包含4个配置项：blockSize、isCompress、isEncrypt、isRemovable
 */
public class CacheBlockConfig implements Serializable {

	private static final long serialVersionUID = -2567271693706129850L;
	/*
	 * blockName ：缓存区域名称
	 */
	public String blockName;
	/*
	 * blockSize ：缓存区域大小
	 */
	public long blockSize;
	/*
	 * isCompress ：是否需要支持数据压缩&解压缩
	 */
	public boolean isCompress;

	/*
	 * isEncrypt：是否需要支持安全加密
	 */
	public boolean isEncrypt;

	/*
	 * isRemovable ：是否需要支持主动删除
	 */
	public boolean isRemovable;


	public CacheBlockConfig(String blockName, long blockSize , boolean isCompress,
			boolean isEncrypt, boolean isRemovable) {
		super();
		this.blockName = blockName;
		this.blockSize = blockSize;
		this.isCompress = isCompress;
		this.isEncrypt = isEncrypt;
		this.isRemovable = isRemovable;
	}


	/**
	 * The no-argument form leaves every field at its default: null name, size 0 and all flags
	 * false.
	 */
	public CacheBlockConfig(){
	}

	@Override
	public String toString() {
		return "CacheBlockConfig [blockName=" + blockName + ", blockSize="
				+ blockSize + ", isCompress=" + isCompress + ", isEncrypt="
				+ isEncrypt + ", isRemovable=" + isRemovable + "]";
	}

}
