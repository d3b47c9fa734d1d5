/*
 * Holds one page of list items with total count, cache and timing info, plus the error code that
 * decides success.
 */
package com.veltara.common.dataobject;

import android.text.TextUtils;

import com.veltara.apirequest.ApiResultX;

/**
 * 
 * 名称：PageDataObject<br>
 * 类型：Class<br>
 * 包名：com.veltara.common.dataobject<br>
 * 描述：数据对象基类<br>
 *
 */
public class PageDataObject {
	public static final int INVALID_PAGE_SIZE = -2;
	
	public int totalnum = -1;
	public boolean isCached = false;//是否来自网络缓存
	public int dealedTime = 0; //服务器处理时间

	public ItemDataObject[] data = null;
	
    public String errorCode;
    public String errStr;
    public ApiResultX result;

    /**
     * A null error code counts as success; otherwise only exactly "SUCCESS" does.
     */
    public boolean isSuccess(){
    	if(errorCode != null){
    		return TextUtils.equals(errorCode, "SUCCESS");
    	}
    	return true;
    }
}
