/*
 * Typed response holder for editAddress that extends mtopsdk.mtop.domain.BaseOutDo; getData
 * returns the value set by setData, or null before that.
 */
package cyvolor.com.taobao.mtop.deliver.editAddress;

import mtopsdk.mtop.domain.BaseOutDo;

public class ComTaobaoMtopDeliverEditAddressResponse extends BaseOutDo {

	private ComTaobaoMtopDeliverEditAddressResponseData data;

	@Override
	public ComTaobaoMtopDeliverEditAddressResponseData getData() {
		return this.data;
	}

	public void setData(ComTaobaoMtopDeliverEditAddressResponseData data) {
		this.data = data;
	}

}
