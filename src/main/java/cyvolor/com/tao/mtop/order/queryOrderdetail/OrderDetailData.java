package cyvolor.com.tao.mtop.order.queryOrderdetail;

import android.taobao.common.i.IMTOPDataObject;

import java.util.ArrayList;

/**
 * 查询订单详情返回Data类
 *
 */
public class OrderDetailData implements IMTOPDataObject {
	
	/**
	 * 订单详情页面外链
	 */
	private String orderPageUrl;
	
	/**
	 * 订单详细信息
	 */
	private OrderInfoObject orderInfo;
	
	/**
	 * 订单后续操作
	 */
	private ArrayList<cyvolor.com.tao.mtop.order.sharedObject.OrderOperateObject> orderOperate;
	
	/**
	 * 卖家信息
	 */
	private SellerInfo sellerInfo;
	
	/**
	 * 物流信息
	 */
	private DeliverInfo deliverInfo;

	/**
	 * orderPageUrl get方法
	 * @return orderPageUrl
	 */
	public String getOrderPageUrl() {
		// Every field stays null until its setter runs, so callers must check each value before
		// use.
		return orderPageUrl;
	}

	/**
	 * orderPageUrl set方法
	 * @param orderPageUrl
	 */
	public void setOrderPageUrl(String orderPageUrl) {
		this.orderPageUrl = orderPageUrl;
	}

	/**
	 * orderInfo get方法
	 * @return orderInfo
	 */
	public OrderInfoObject getOrderInfo() {
		return orderInfo;
	}

	/**
	 * orderInfo set方法
	 * @param orderInfo
	 */
	public void setOrderInfo(OrderInfoObject orderInfo) {
		this.orderInfo = orderInfo;
	}

	/**
	 * orderOperate get方法
	 * @return orderOperate
	 */
	public ArrayList<cyvolor.com.tao.mtop.order.sharedObject.OrderOperateObject> getOrderOperate() {
		// This is the list OrderHelper.canDoOperate and getPayUrl search. When it is null, those
		// helpers report no operation and a null url.
		return orderOperate;
	}

	/**
	 * orderOperate set方法
	 * @param orderOperate
	 */
	public void setOrderOperate(ArrayList<cyvolor.com.tao.mtop.order.sharedObject.OrderOperateObject> orderOperate) {
		this.orderOperate = orderOperate;
	}

	/**
	 * sellerInfo get方法
	 * @return sellerInfo
	 */
	public SellerInfo getSellerInfo() {
		return sellerInfo;
	}

	/**
	 * sellerInfo set方法
	 * @param sellerInfo
	 */
	public void setSellerInfo(SellerInfo sellerInfo) {
		this.sellerInfo = sellerInfo;
	}

	/**
	 * deliverInfo get方法
	 * @return deliverInfo
	 */
	public DeliverInfo getDeliverInfo() {
		return deliverInfo;
	}

	/**
	 * deliverInfo set方法
	 * @param deliverInfo
	 */
	public void setDeliverInfo(DeliverInfo deliverInfo) {
		this.deliverInfo = deliverInfo;
	}
}
