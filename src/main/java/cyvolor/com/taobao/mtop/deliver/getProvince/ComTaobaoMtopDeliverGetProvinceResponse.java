/*
 * Response wrapper for the province call; its payload is a ProvinceList, exposed by a getData
 * override with that narrower type.
 */
package cyvolor.com.taobao.mtop.deliver.getProvince;

import mtopsdk.mtop.domain.BaseOutDo;

import unnamed.ProvinceList;

public class ComTaobaoMtopDeliverGetProvinceResponse extends BaseOutDo {

    private ProvinceList data;

    @Override
    public ProvinceList getData() {
        return this.data;
    }

    public void setData(ProvinceList data) {
        this.data = data;
    }

}
