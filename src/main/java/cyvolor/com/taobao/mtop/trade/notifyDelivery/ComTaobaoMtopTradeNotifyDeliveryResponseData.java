/*
 * Empty payload type for the notifyDelivery reply; it declares no fields.
 */
package cyvolor.com.taobao.mtop.trade.notifyDelivery;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ComTaobaoMtopTradeNotifyDeliveryResponseData implements IMTOPDataObject{
}
