package cyvolor.com.taobao.mtop.deliver.editAddressStatus;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * @Type (Object Data API)ResponseData.java
 */
public class ComTaobaoMtopDeliverEditAddressStatusResponseData implements IMTOPDataObject {
}
