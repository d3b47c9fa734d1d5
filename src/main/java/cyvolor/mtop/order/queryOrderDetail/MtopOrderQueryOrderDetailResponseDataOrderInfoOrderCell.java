/*
 * One item line of the order: ids, picture, title, quantity and price as strings, plus icon and
 * promotion lists and its own operation list. extraInfo is typed Object, so readers must check its
 * runtime type. isB has no initializer and so defaults to false.
 */
package cyvolor.mtop.order.queryOrderDetail;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopOrderQueryOrderDetailResponseDataOrderInfoOrderCell implements IMTOPDataObject {
	public List<String> icon = new ArrayList<String>();
	public String itemId = null;
	public List<String> itemPromotion = new ArrayList<String>();
	public String itemProperty = null;
	public String orderId = null;
	public String pic = null;
	public boolean isB;
	public String quantity = null;
	public String sPrice = null;
	public List<MtopOrderQueryOrderDetailResponseDataOrderInfoOrderCellOrderOperate> orderOperate = new ArrayList<MtopOrderQueryOrderDetailResponseDataOrderInfoOrderCellOrderOperate>();
	public Object extraInfo = null;
	public boolean snapshot = false;
	public String title = null;
}
