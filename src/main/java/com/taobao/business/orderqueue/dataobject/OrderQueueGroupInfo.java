/*
 * Serializable data object for one group in the order queue, extending GroupInfo. It holds display
 * fields: title, description lines, id, type and promotion text. It also holds payment and state
 * fields: linked detail order info, help-pay flag, main-group flag, status enum, countdown string
 * and a biaoge pay error message. It has only plain accessors and no logic.
 */
package com.taobao.business.orderqueue.dataobject;

import android.taobao.common.i.IMTOPDataObject;

import com.taobao.business.purchase.dataobject.apidataobject.detail.DetailOrderInfo;

import java.io.Serializable;
import java.util.List;

import cyvolor.com.taobao.mtop.trade.queryBagList.GroupInfo;

public class OrderQueueGroupInfo extends GroupInfo implements IMTOPDataObject,
		Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized instances readable across builds, as long as the
	 * fields stay compatible.
	 */
	private static final long serialVersionUID = -795022858940677394L;

	private boolean helpPay;//是否是代付

	/**
	 * Defaults to true, so a group counts as main unless setMainGroup(false) is called.
	 */
	private boolean isMainGroup = true;//是否主品

	public boolean isMainGroup() {
		return isMainGroup;
	}

	public void setMainGroup(boolean isMainGroup) {
		this.isMainGroup = isMainGroup;
	}

	public String getBiaogePayErrStr() {
		return biaogePayErrStr;
	}

	public void setBiaogePayErrStr(String biaogePayErrStr) {
		this.biaogePayErrStr = biaogePayErrStr;
	}

	// 标购支付结果提示信息
	private String biaogePayErrStr;

	/**
	 * Nothing here enforces moves between these states. Callers set them directly.
	 */
	public enum OrderStatus {
		waiting, failed, succeed, timeout
	}

	/**
	 * Null until setOrderStatus is called.
	 */
	private OrderStatus orderStatus;

	public String getCountdown() {
		return countdown;
	}

	public void setCountdown(String countdown) {
		this.countdown = countdown;
	}

	/**
	 * Kept as an unparsed string. No time arithmetic happens in this class.
	 */
	private String countdown;

	public OrderStatus getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(OrderStatus orderStatus) {
		this.orderStatus = orderStatus;
	}

	/**
	 * 订单列表下订单组标题
	 */
	private String groupTitle;
	/**
	 * 订单列表下订单组描述
	 */
	private List<String> groupDesc;

	/**
	 * 订单组id
	 */
	private String groupId;
	/**
	 * 订单组类型
	 */
	private int groupType;

	/**
	 * 订单组优惠信息
	 */
	private String groupPromotionInfo;

	public String getGroupTitle() {
		return groupTitle;
	}

	public List<String> getGroupDesc() {
		return groupDesc;
	}

	public String getGroupId() {
		return groupId;
	}

	public int getGroupType() {
		return groupType;
	}

	public String getGroupPromotionInfo() {
		return groupPromotionInfo;
	}

	public void setGroupDesc(List<String> groupDesc) {
		this.groupDesc = groupDesc;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public void setGroupTitle(String groupTitle) {
		this.groupTitle = groupTitle;
	}

	public void setGroupType(int groupType) {
		this.groupType = groupType;
	}

	public void setGroupPromotionInfo(String groupPromotionInfo) {
		this.groupPromotionInfo = groupPromotionInfo;
	}

	/**
	 * Links the group to a purchase detail order object. It is null until set.
	 */
	private DetailOrderInfo detailOrderInfo;

	public DetailOrderInfo getDetailOrderInfo() {
		return detailOrderInfo;
	}

	public void setDetailOrderInfo(DetailOrderInfo detailOrderInfo) {
		this.detailOrderInfo = detailOrderInfo;
	}

	public boolean isHelpPay() {
		return helpPay;
	}

	public void setHelpPay(boolean helpPay) {
		this.helpPay = helpPay;
	}

}
