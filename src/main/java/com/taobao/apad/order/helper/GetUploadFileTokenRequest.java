/*
 * Request data object for the upload-file-token MTOP call, carrying its API name, version "1.0",
 * an encode flag and the session id.
 */
package com.taobao.apad.order.helper;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class GetUploadFileTokenRequest implements IMTOPDataObject {

    public String API_NAME = "com.taobao.mtop.getUploadFileToken";



    public boolean NEED_ECODE = true;



    public String version = "1.0";

    private String sid;

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getSid() {
        return sid;
    }
}
