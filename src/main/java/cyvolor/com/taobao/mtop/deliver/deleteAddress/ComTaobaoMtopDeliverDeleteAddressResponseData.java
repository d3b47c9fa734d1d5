/*
 * Has no fields and only a public no-argument constructor, so it holds no values.
 */
package cyvolor.com.taobao.mtop.deliver.deleteAddress;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ComTaobaoMtopDeliverDeleteAddressResponseData implements
		IMTOPDataObject {

	public ComTaobaoMtopDeliverDeleteAddressResponseData() {
	}

}
