/*
 * Generic response DO whose data field holds the decoded body text set by HttpBusiness; it is null
 * until setData is called.
 */
package com.veltara.framework.util;

import com.veltara.common.dataobject.BaseResponse;

/**
 * 一个预置的响应DO，在不关系具体的响应数据结构时可使用<br>
 */
public class HttpResponse extends BaseResponse {
    public String data = null;

    /**
     * 构造函数
     */
    public HttpResponse() {
        super();
    }

    /**
     * 返回请求结果中的data内容
     *
     * @return 响应DO中的data内容
     */
    @Override
    public String getData() {
        return data;
    }

    /**
     * 设置请求结果的data字段
     *
     * @param data 响应DO中的data内容
     */
    public void setData(String data) {
        this.data = data;
    }
}
