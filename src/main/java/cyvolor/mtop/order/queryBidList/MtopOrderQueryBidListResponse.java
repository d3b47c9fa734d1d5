package cyvolor.mtop.order.queryBidList;

import android.taobao.apirequest.BaseOutDo;

/**
 * Wraps the response payload. data stays null until setData is called, so getData can return null.
 */
public class MtopOrderQueryBidListResponse extends BaseOutDo {

    private MtopOrderQueryBidListResponseData data;

    /**
     * @return the data
     */
    public MtopOrderQueryBidListResponseData getData() {
        return data;
    }

    /**
     * @param data the data to set
     */
    public void setData(MtopOrderQueryBidListResponseData data) {
        this.data = data;
    }
}
