package com.taobao.business.purchase.dataobject.apidataobject.shoppingbag;

import com.taobao.business.purchase.dataobject.apidataobject.detail.ChildInfo_ExtInfo;

import java.io.Serializable;

/**
 * 用于存放购物袋中的一组数据
 *
 */
public class TradeGroup implements Serializable{

    /**
     * Keep this value fixed; changing it stops previously serialized instances from deserializing.
     */
    private static final long         serialVersionUID = -3537383779839209116L;

	public String           groupId;
	public String           groupTitle;
	public String           groupPrice;
    public ChildInfo_ExtInfo extInfo;
    /**
     * The fields are public, so code can read or write them directly without the accessors below.
     */
    public OrderGroup[]       orderGroups;


    /**
     * @return the groupId
     */
    public String getGroupId() {
        return groupId;
    }


    /**
     * @param groupId the groupId to set
     */
    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }


    /**
     * @return the groupTitle
     */
    public String getGroupTitle() {
        return groupTitle;
    }


    /**
     * @param groupTitle the groupTitle to set
     */
    public void setGroupTitle(String groupTitle) {
        this.groupTitle = groupTitle;
    }


    /**
     * @return the groupPrice
     */
    public String getGroupPrice() {
        return groupPrice;
    }


    /**
     * @param groupPrice the groupPrice to set
     */
    public void setGroupPrice(String groupPrice) {
        this.groupPrice = groupPrice;
    }


    /**
     * @return the extInfo
     */
    public ChildInfo_ExtInfo getExtInfo() {
        return extInfo;
    }


    /**
     * @param extInfo the extInfo to set
     */
    public void setExtInfo(ChildInfo_ExtInfo extInfo) {
        this.extInfo = extInfo;
    }


    /**
     * @return the orderGroups
     */
    public OrderGroup[] getOrderGroups() {
        // Returns the stored array itself, not a copy, so changes to its elements show through
        // this group.
        return orderGroups;
    }


    /**
     * @param orderGroups the orderGroups to set
     */
    public void setOrderGroups(OrderGroup[] orderGroups) {
        // Stores the given array as is, null included; later changes to that array show through
        // this group.
        this.orderGroups = orderGroups;
    }



}
