/*
 * Answers static data lookups by handing each call to the static data store component of the
 * SecurityComponentManager obtained for the stored context, always with an empty string as the
 * second argument. Each method presets a local to a fallback and overwrites it only when the
 * manager is non-null and the call returns. A SecException is printed rather than rethrown, so the
 * caller still gets the fallback.
 */
package com.taobao.wireless.security.sdk.staticdatastore;

import android.content.ContextWrapper;

import com.alibaba.wireless.security.open.SecException;

import unnamed.SecurityComponentManager;

public final class SecurityStaticDataStore implements IStaticDataStoreComponent {
	private ContextWrapper context;
	
	public SecurityStaticDataStore(ContextWrapper ctx){
		this.context = ctx;
	}

	@Override
	public final String getAppKeyByIndex(int index) {
		String appKey = null;
		try {
	        SecurityComponentManager componentManager = SecurityComponentManager.getInstance(
	                this.context);
	        if (componentManager != null) {
	            appKey = componentManager.getStaticDataStoreComp().getAppKeyByIndex(
	                    index, "");
	        }
		} catch (SecException ex) {
			ex.printStackTrace();
		}
		return appKey;
	}

	@Override
	public final String getExtraData(String arg1) {
		String data = null;
		try {
			SecurityComponentManager componentManager = SecurityComponentManager.getInstance(
			        this.context);
			if (componentManager != null) {
    			data = componentManager.getStaticDataStoreComp().getExtraData(arg1, "");
			}
		} catch (SecException ex) {
			ex.printStackTrace();
		}
		return data;
	}

	@Override
	public final int getKeyType(String arg1) {
		// Fallback key type, returned when the manager is null or the lookup throws.
		int keyType = 4;
		try {
			SecurityComponentManager componentManager = SecurityComponentManager.getInstance(
			        this.context);
			if (componentManager != null) {
    			keyType = componentManager.getStaticDataStoreComp().getKeyType(arg1, "");
			}
		} catch (SecException ex) {
			ex.printStackTrace();
		}
		return keyType;
	}
}
