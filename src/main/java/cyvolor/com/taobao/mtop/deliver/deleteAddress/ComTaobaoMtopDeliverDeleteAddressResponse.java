/*
 * Typed response holder for deleteAddress that extends mtopsdk.mtop.domain.BaseOutDo; getData
 * returns whatever setData stored, and null until then.
 */
package cyvolor.com.taobao.mtop.deliver.deleteAddress;

import mtopsdk.mtop.domain.BaseOutDo;

public class ComTaobaoMtopDeliverDeleteAddressResponse extends BaseOutDo {

	private ComTaobaoMtopDeliverDeleteAddressResponseData data;

	@Override
	public ComTaobaoMtopDeliverDeleteAddressResponseData getData() {
		return this.data;
	}

	public void setData(ComTaobaoMtopDeliverDeleteAddressResponseData data) {
		this.data = data;
	}

}
