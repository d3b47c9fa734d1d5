/*
 * Holds the parameters of one call to the edit-address-status endpoint. These are the API name,
 * version "2.0", two flags set to true for ECODE auth and for passing the sid by session, and the
 * address ID. Every field is a mutable instance field with a plain getter and setter, so one
 * request object can be changed before use without affecting others.
 */
package cyvolor.com.taobao.mtop.deliver.editAddressStatus;

import com.veltara.framework.XRequest;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * @Type (Action Request API)Request.java
 */
public class ComTaobaoMtopDeliverEditAddressStatusRequest extends XRequest implements IMTOPDataObject {


// 接口名称

    private String API_NAME = "com.taobao.mtop.deliver.editAddressStatus";

// 版本号
    private String VERSION = "2.0";

// 是否需要ECODE 鉴权
    private boolean NEED_ECODE = true;

// 是否需要通过session来传递sid
    private boolean NEED_SESSION = true;

//收货地址ID  

    private String deliverId = "0";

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
     * deliverId starts as the string "0", not null, so an instance whose setter was never called
     * still carries a value.
     */
    public void setDeliverId(String deliverId) {
        this.deliverId = deliverId;
    }


}
