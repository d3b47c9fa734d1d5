/*
 * Response wrapper for the division-child call; its payload is a DivisionChildren object, returned
 * by a getData override with that narrower type.
 */
package cyvolor.com.taobao.mtop.deliver.getDivisionChild;

import mtopsdk.mtop.domain.BaseOutDo;

import unnamed.DivisionChildren;

public class ComTaobaoMtopDeliverGetDivisionChildResponse extends BaseOutDo {

    private DivisionChildren data;

    @Override
    public DivisionChildren getData() {
        return this.data;
    }

    public void setData(DivisionChildren data) {
        this.data = data;
    }

}
