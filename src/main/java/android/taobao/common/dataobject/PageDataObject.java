/*
 * Holds one page of list items, together with the error code, message and raw ApiResult of the
 * request that produced it.
 */
package android.taobao.common.dataobject;

import android.taobao.apirequest.ApiResult;
import android.text.TextUtils;

import com.veltara.common.dataobject.ItemDataObject;

/**
 * 一页列表数据
 */
public class PageDataObject {
    /**
     * Starts at -1, which is distinct from a real count of 0.
     */
    public int totalnum = -1;
    public boolean isCached = false;//是否来自网络缓存
    public int dealedTime = 0;

    public ItemDataObject[] data = null;

    public String errorCode;
    public String errStr;
    public ApiResult result;

    /**
     * errorCode为null或为SUCCESS时成功
     */
    public boolean isSuccess() {
        // TextUtils.equals is null-safe. Any code other than SUCCESS, including an empty one,
        // counts as failure.
        return errorCode == null || TextUtils.equals(errorCode, "SUCCESS");
    }
}
