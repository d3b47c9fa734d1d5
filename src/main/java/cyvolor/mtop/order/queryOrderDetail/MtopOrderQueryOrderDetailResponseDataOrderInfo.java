/*
 * Main order section of a detail reply. Item cells, icons, messages, promotions and payment
 * descriptions are lists that start empty. Times, status, prices, fees and ids are strings that
 * start null. Prices and times are held as text, so any arithmetic or date handling has to parse
 * them first.
 */
package cyvolor.mtop.order.queryOrderDetail;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopOrderQueryOrderDetailResponseDataOrderInfo implements IMTOPDataObject {
	public List<String> icon = new ArrayList<String>();
	public List<MtopOrderQueryOrderDetailResponseDataOrderInfoOrderCell> orderCell = new ArrayList<MtopOrderQueryOrderDetailResponseDataOrderInfoOrderCell>();
	public List<String> orderMessage = new ArrayList<String>();
	public String autoConfirmTime = null;
	public String confirmTime = null;
	public String createTime = null;
	public String freightInsurance = null;
	public String orderStatus = null;
	public String orderStatusCode = null;
	public List<String> payDesc = new ArrayList<String>();
	public String payOrderId = null;
	public String payTime = null;
	public String postFee = null;
	public List<String> promotion = new ArrayList<String>();
	public String sendTime = null;
	public String tbGold = null;
	public String tmallPoint = null;
	public String totalPrice = null;
	public String type = null;
	public String version = null;
	public String bizOrderId = null;
}
