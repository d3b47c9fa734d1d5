/*
 * Request DO carrying the URL that HttpBusiness fetches; url stays null until setUrl is called,
 * and the send paths reject a null URL.
 */
package com.veltara.framework.util;

import com.veltara.framework.XRequest;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 定制化获取http数据的请求类<br>
 */
public class HttpRequest extends XRequest implements IMTOPDataObject {
    public String API_NAME = "";
    public String VERSION = "*";
    public boolean NEED_ECODE = false;
    public boolean NEED_SESSION = false;

    private String url = null;

    /**
     * Charset used to decode the response body; a null or empty value also falls back to GBK.
     */
    public String encoding = "GBK";

    public HttpRequest() {
        super();
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
