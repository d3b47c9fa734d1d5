/*
 * One order in the bought list: order-level fields, flags, seller details, and three nested lists
 * for operations, bought items and step info. Every field goes through its own getter and setter
 * except context, which is public. Reference fields start null and booleans start false, so absent
 * data and real false values look the same.
 */
package cyvolor.mtop.order.queryOrderList;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopOrderQueryOrderListResponseDataBoughtListCell implements IMTOPDataObject {
	private String orderId;
	/**
	 * Named b as it stands: a primitive flag read through isB.
	 */
	private boolean b;
	private boolean archive;
	private String orderStatus;
	private String createTime;
	private String payPrice;
	/**
	 * Declared as ArrayList, unlike the other lists, so setPayDesc accepts only an ArrayList, and
	 * a plain List from elsewhere must be wrapped first.
	 */
	private ArrayList<String> payDesc;
	private List<String> icon;
	/**
	 * checkBox and enabled are Strings, not booleans, so callers compare text instead of testing a
	 * flag.
	 */
	private String checkBox;
	private String enabled;
	private String sellerNick;
	private String sellerId;
	private List<MtopOrderQueryOrderListResponseDataBoughtListCellOrderOperate> orderOperate;
	/**
	 * Elements use BoughtItem's equals, so two entries with the same order id count as equal in
	 * contains or indexOf.
	 */
	private List<MtopOrderQueryOrderListResponseDataBoughtListCellBoughtItem> boughtItem;
	private List<MtopOrderQueryOrderListResponseDataBoughtListCellStepInfo> stepInfo;
	/**
	 * Public and without accessors, so code reads and writes it directly, and its Object type says
	 * nothing about what it holds.
	 */
	public Object context;

	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public boolean isB() {
		return b;
	}
	public void setB(boolean b) {
		this.b = b;
	}
	public boolean isArchive() {
		return archive;
	}
	public void setArchive(boolean archive) {
		this.archive = archive;
	}
	public String getOrderStatus() {
		return orderStatus;
	}
	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getPayPrice() {
		return payPrice;
	}
	public void setPayPrice(String payPrice) {
		this.payPrice = payPrice;
	}
	public ArrayList<String> getPayDesc() {
		return payDesc;
	}
	public void setPayDesc(ArrayList<String> payDesc) {
		this.payDesc = payDesc;
	}
	public List<String> getIcon() {
		return icon;
	}
	public void setIcon(List<String> icon) {
		this.icon = icon;
	}
	public String getCheckBox() {
		return checkBox;
	}
	public void setCheckBox(String checkBox) {
		this.checkBox = checkBox;
	}
	public String getEnabled() {
		return enabled;
	}
	public void setEnabled(String enabled) {
		this.enabled = enabled;
	}
	public String getSellerNick() {
		return sellerNick;
	}
	public void setSellerNick(String sellerNick) {
		this.sellerNick = sellerNick;
	}
	public String getSellerId() {
		return sellerId;
	}
	public void setSellerId(String sellerId) {
		this.sellerId = sellerId;
	}
	public List<MtopOrderQueryOrderListResponseDataBoughtListCellOrderOperate> getOrderOperate() {
		return orderOperate;
	}
	public void setOrderOperate(List<MtopOrderQueryOrderListResponseDataBoughtListCellOrderOperate> orderOperate) {
		this.orderOperate = orderOperate;
	}
	public List<MtopOrderQueryOrderListResponseDataBoughtListCellBoughtItem> getBoughtItem() {
		return boughtItem;
	}
	public void setBoughtItem(List<MtopOrderQueryOrderListResponseDataBoughtListCellBoughtItem> boughtItem) {
		this.boughtItem = boughtItem;
	}
	public List<MtopOrderQueryOrderListResponseDataBoughtListCellStepInfo> getStepInfo() {
		return stepInfo;
	}
	public void setStepInfo(List<MtopOrderQueryOrderListResponseDataBoughtListCellStepInfo> stepInfo) {
		this.stepInfo = stepInfo;
	}
}
