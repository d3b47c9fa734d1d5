/*
 * Maps an original image URL to the URL to fetch, storage path, base URL, cache file name and
 * cache index, and resolves cache hits.
 */
package com.taobao.tao.imagepool;

import com.taobao.tao.util.ImageIndex;

/**
 * 图片质量策略：决定下载的CDN规格和缓存文件名，以及缓存命中规则
 */
public interface IImageQualityStrategy {
	void setStrategyMode(int strategyMode);

	int getStrategyMode();

	String decideUrl(String originUrl);

	String decideStoragePath(String originalurl, String[] pathlist);

	String getBaseUrl(String originalUrl);

	String onURLtoCacheFileName(String originUrl);

	ImageIndex toCacheIndex(String originalurl);

	ImageIndex hitCache(String identification, int requestinfo, int[] cacheinfolist);
}
