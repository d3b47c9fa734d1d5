/*
 * Parameters for the address-list call: the API name, version "2.0", ECODE and session flags both
 * true, and two numeric options, a sort type and an address type. Each one is a mutable instance
 * field with a getter and setter.
 */
package cyvolor.com.taobao.mtop.deliver.getAddressList;

import com.veltara.framework.XRequest;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * @Type (Action Request API)Request.java
 */
public class ComTaobaoMtopDeliverGetAddressListRequest extends XRequest implements IMTOPDataObject {


// 接口名称

    private String API_NAME = "com.taobao.mtop.deliver.getAddressList";

// 版本号
    private String VERSION = "2.0";

// 是否需要ECODE 鉴权
    private boolean NEED_ECODE = true;

// 是否需要通过session来传递sid
    private boolean NEED_SESSION = true;

//排序	默认为0  

    private long sortType = 0;

//地址类型	默认为0  

    private long addrOption = 0;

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


    public long getSortType() {
        return this.sortType;
    }

    /**
     * sortType is a long that defaults to 0, so a request that never calls this setter carries 0.
     */
    public void setSortType(long sortType) {
        this.sortType = sortType;
    }


    public long getAddrOption() {
        return this.addrOption;
    }

    /**
     * addrOption also defaults to 0; no range check is made here, so any long is stored exactly as
     * given.
     */
    public void setAddrOption(long addrOption) {
        this.addrOption = addrOption;
    }


}
