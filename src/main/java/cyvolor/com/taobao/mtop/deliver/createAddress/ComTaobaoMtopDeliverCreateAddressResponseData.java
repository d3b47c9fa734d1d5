/*
 * Declares no fields and only a public no-argument constructor, so it holds no values.
 */
package cyvolor.com.taobao.mtop.deliver.createAddress;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ComTaobaoMtopDeliverCreateAddressResponseData implements
		IMTOPDataObject {

	public ComTaobaoMtopDeliverCreateAddressResponseData() {
	}

}
