/*
 * Callbacks that deliver province data and child division data for a request.
 */
package com.taobao.business.delivery;

/**
 * 行政区划数据的回调，index为请求子级时传入的序号
 */
public interface DivisionBusinessListener {
    public void getProvinceListReceived(Object result);

    public void getChildDivisionDataReceived(int index, Object result);
}
