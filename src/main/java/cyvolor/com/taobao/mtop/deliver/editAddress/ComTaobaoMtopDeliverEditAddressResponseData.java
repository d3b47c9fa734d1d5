/*
 * No fields, only a public no-argument constructor, so it holds no values.
 */
package cyvolor.com.taobao.mtop.deliver.editAddress;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ComTaobaoMtopDeliverEditAddressResponseData implements
		IMTOPDataObject {

	public ComTaobaoMtopDeliverEditAddressResponseData() {
	}

}
