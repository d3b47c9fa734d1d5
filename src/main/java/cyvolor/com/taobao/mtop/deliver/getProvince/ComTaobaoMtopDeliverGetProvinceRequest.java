/*
 * Parameters for the province call: the API name, version "2.0", and ECODE and session flags that
 * are both false. It has no query field, so these four are the only values that can be set.
 */
package cyvolor.com.taobao.mtop.deliver.getProvince;

import com.veltara.framework.XRequest;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * @Type (Action Request API)Request.java
 */
public class ComTaobaoMtopDeliverGetProvinceRequest extends XRequest implements IMTOPDataObject {


// 接口名称

    private String API_NAME = "com.taobao.mtop.deliver.getProvince";

// 版本号
    private String VERSION = "2.0";

// 是否需要ECODE 鉴权
    private boolean NEED_ECODE = false;

// 是否需要通过session来传递sid
    private boolean NEED_SESSION = false;

    public String getAPI_NAME() {
        return API_NAME;
    }

    public void setAPI_NAME(String api_name) {
        this.API_NAME = api_name;
    }

    public String getVERSION() {
        return VERSION;
    }

    public void setVERSION(String version) {
        this.VERSION = version;
    }

    public boolean isNEED_ECODE() {
        return NEED_ECODE;
    }

    /**
     * Setting either flag to true changes only this instance, since the fields are neither static
     * nor final.
     */
    public void setNEED_ECODE(boolean need_ecode) {
        this.NEED_ECODE = need_ecode;
    }

    public boolean isNEED_SESSION() {
        return NEED_SESSION;
    }

    public void setNEED_SESSION(boolean need_session) {
        this.NEED_SESSION = need_session;
    }


}
