/*
 * Typed response holder for createAddress. Unlike the collect and user-info responses it extends
 * mtopsdk.mtop.domain.BaseOutDo, and getData returns the field set by setData.
 */
package cyvolor.com.taobao.mtop.deliver.createAddress;

import mtopsdk.mtop.domain.BaseOutDo;

public class ComTaobaoMtopDeliverCreateAddressResponse extends BaseOutDo {

	private ComTaobaoMtopDeliverCreateAddressResponseData data;

	@Override
	public ComTaobaoMtopDeliverCreateAddressResponseData getData() {
		return this.data;
	}

	public void setData(ComTaobaoMtopDeliverCreateAddressResponseData data) {
		this.data = data;
	}

}
