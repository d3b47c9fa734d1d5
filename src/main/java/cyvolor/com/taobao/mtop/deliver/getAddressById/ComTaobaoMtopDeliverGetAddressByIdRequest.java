/*
 * Parameters for fetching one delivery address by ID: the API name, version "*", ECODE and session
 * flags both true, and the address ID. The fields are mutable per-instance values with plain
 * accessors.
 */
package cyvolor.com.taobao.mtop.deliver.getAddressById;

import com.veltara.framework.XRequest;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * @Type (Action Request API)Request.java
 */
public class ComTaobaoMtopDeliverGetAddressByIdRequest extends XRequest implements IMTOPDataObject {


// 接口名称

    private String API_NAME = "com.taobao.mtop.deliver.getAddressById";

// 版本号
    private String VERSION = "*";

// 是否需要ECODE 鉴权
    private boolean NEED_ECODE = true;

// 是否需要通过session来传递sid
    private boolean NEED_SESSION = true;

//收货地址ID  

    private String deliverId;

    public String getAPI_NAME() {
        return API_NAME;
    }

    public void setAPI_NAME(String api_name) {
        this.API_NAME = api_name;
    }

    /**
     * The version here is the wildcard string "*" rather than a numbered version such as the "2.0"
     * used by the edit-status request.
     */
    public String getVERSION() {
        return VERSION;
    }

    public void setVERSION(String version) {
        this.VERSION = version;
    }

    public boolean isNEED_ECODE() {
        return NEED_ECODE;
    }

    public void setNEED_ECODE(boolean need_ecode) {
        this.NEED_ECODE = need_ecode;
    }

    public boolean isNEED_SESSION() {
        return NEED_SESSION;
    }

    public void setNEED_SESSION(boolean need_session) {
        this.NEED_SESSION = need_session;
    }


    public String getDeliverId() {
        return this.deliverId;
    }

    /**
     * Unlike in the edit-status request, deliverId has no default here, so it stays null until
     * this setter runs.
     */
    public void setDeliverId(String deliverId) {
        this.deliverId = deliverId;
    }


}
