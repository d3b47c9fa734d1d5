/*
 * Lookup contract for static security data; SecurityGuardManager uses getExtraData to fetch
 * secrets by name.
 */
package com.taobao.wireless.security.sdk.staticdatastore;

public interface IStaticDataStoreComponent {
	String getAppKeyByIndex(int index);

	String getExtraData(String key);

	int getKeyType(String key);
}
