/*
 * Carries no fields; it only gives an order-operation reply a data type that implements
 * IMTOPDataObject.
 */
package cyvolor.mtop.trade.orderOperate;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTradeOrderOperateResponseData implements IMTOPDataObject {
}
