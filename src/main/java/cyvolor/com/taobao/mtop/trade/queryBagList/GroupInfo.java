/*
 * Holds one group of entries from a queryBagList reply: title, id, type, description lines,
 * promotion text and a shop-promotion flag, with plain accessors and no checks.
 */
package cyvolor.com.taobao.mtop.trade.queryBagList;

import android.taobao.common.i.IMTOPDataObject;

import java.io.Serializable;
import java.util.List;

public class GroupInfo implements IMTOPDataObject, Serializable {
	private static final long serialVersionUID = -7588268493026784344L;
	private String groupTitle;
	/**
	 * The setter stores the caller's list reference, so later changes to that list show through
	 * the getter.
	 */
	private List<String> groupDesc;
	private String groupId;
	/**
	 * An int, so a group whose type was never set reads as 0.
	 */
	private int groupType;
	private String groupPromotionInfo;
	private boolean hasShopPromotion;
	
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

	public boolean isHasShopPromotion() {
		return hasShopPromotion;
	}

	public void setHasShopPromotion(boolean hasShopPromotion) {
		this.hasShopPromotion = hasShopPromotion;
	}
	
}
