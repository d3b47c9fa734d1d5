/*
 * Serializable data object that pairs one OrderQueueGroupInfo with its list of items. It also
 * carries a task id, a user id, and biaoGe payment fields: nick, a need-pay flag and a result
 * string. It has only plain getters and setters.
 */
package com.taobao.business.orderqueue.dataobject;

import android.taobao.common.i.IMTOPDataObject;

import java.io.Serializable;
import java.util.List;

import cyvolor.com.taobao.mtop.trade.queryBagList.Item;

public class OrderQueueGroupItem implements IMTOPDataObject, Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized instances compatible across builds.
	 */
	private static final long serialVersionUID = -263956422541012272L;

	public OrderQueueGroupInfo getGroupInfo() {
		return groupInfo;
	}

	public void setGroupInfo(OrderQueueGroupInfo groupInfo) {
		this.groupInfo = groupInfo;
	}

	public List<Item> getItemList() {
		return itemList;
	}

	public void setItemList(List<Item> itemList) {
		this.itemList = itemList;
	}

	/**
	 * Both fields are null until set. The item list is stored as given, without copying.
	 */
	private OrderQueueGroupInfo groupInfo;
	private List<Item> itemList;

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	private String taskId;

	private String biaoGeNick;

	public String getBiaoGeNick() {
		return biaoGeNick;
	}

	public void setBiaoGeNick(String biaoGeNick) {
		this.biaoGeNick = biaoGeNick;
	}

	public boolean isNeedBiaoGePay() {
		return needBiaoGePay;
	}

	public void setNeedBiaoGePay(boolean needBiaoGePay) {
		this.needBiaoGePay = needBiaoGePay;
	}

	/**
	 * False until setNeedBiaoGePay(true) is called.
	 */
	private boolean needBiaoGePay;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	private String userId;

	public String getBiaogePayResultStr() {
		return biaogePayResultStr;
	}

	public void setBiaogePayResultStr(String biaogePayResultStr) {
		this.biaogePayResultStr = biaogePayResultStr;
	}

	private String biaogePayResultStr;

}
