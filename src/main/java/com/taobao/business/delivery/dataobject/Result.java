/*
 * Holds an error code, error text and payload for a delivery operation; callers read the code and
 * the payload.
 */
package com.taobao.business.delivery.dataobject;

/**
 * 接口返回结果，errCode为null表示成功
 */
public class Result {
    private String errCode;
    private String errStr;
    private Object data;

    public String getErrCode() {
        return errCode;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public void setErrStr(String errStr) {
        this.errStr = errStr;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
