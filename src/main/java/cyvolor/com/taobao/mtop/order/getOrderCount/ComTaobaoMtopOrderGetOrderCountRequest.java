/*
 * Parameters for the order-count call: the API name, version "*", ECODE and session flags both
 * true, a logistics type string, and a list of order-status entries to count. Each field is a
 * mutable instance value with a plain getter and setter.
 */
package cyvolor.com.taobao.mtop.order.getOrderCount;

import com.veltara.framework.XRequest;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * @Type (Action Request API)Request.java
 */
public class ComTaobaoMtopOrderGetOrderCountRequest extends XRequest implements IMTOPDataObject {


// 接口名称

    private String API_NAME = "com.taobao.mtop.order.getOrderCount";

// 版本号
    private String VERSION = "*";

// 是否需要ECODE 鉴权
    private boolean NEED_ECODE = true;

// 是否需要通过session来传递sid
    private boolean NEED_SESSION = true;

//物流类型  

    private String searchLogistics = null;

//要统计的用户订单状态列表  

    private List<ComTaobaoMtopOrderGetOrderCountRequestStatus> statusList = new ArrayList<ComTaobaoMtopOrderGetOrderCountRequestStatus>();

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


    public String getSearchLogistics() {
        return this.searchLogistics;
    }

    /**
     * searchLogistics starts as null and stays null unless this setter is called.
     */
    public void setSearchLogistics(String searchLogistics) {
        this.searchLogistics = searchLogistics;
    }


    /**
     * The getter hands back the same list the request holds, so callers can add status entries to
     * it directly; the list starts empty, never null, until setStatusList replaces it.
     */
    public List<ComTaobaoMtopOrderGetOrderCountRequestStatus> getStatusList() {
        return this.statusList;
    }

    public void setStatusList(List<ComTaobaoMtopOrderGetOrderCountRequestStatus> statusList) {
        this.statusList = statusList;
    }


}
