/*
 * Plain bean for a promotion shown at the top of a shop, holding ids, title, picture address, type
 * and a list of CouponActivityData; it has no logic beyond a getter and setter per field.
 */
package unnamed;

import java.util.List;

/**
 * 店铺顶部促销活动
 */
public class PromotionItem {

    private String shopId;
    private String title;
    private String picUrl;
    private String type;
    /**
     * itemIds is one string, not a list; splitting it into separate ids is left to whoever reads
     * this bean.
     */
    private String itemIds;
    private String itemCount;
    private String catId;
    /**
     * activityIds is likewise a single string, while activityList holds CouponActivityData
     * objects; nothing here keeps the two in step.
     */
    private String activityIds;
    private List<CouponActivityData> activityList;

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getItemIds() {
        return itemIds;
    }

    public void setItemIds(String itemIds) {
        this.itemIds = itemIds;
    }

    public String getItemCount() {
        return itemCount;
    }

    public void setItemCount(String itemCount) {
        this.itemCount = itemCount;
    }

    public String getCatId() {
        return catId;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }

    public String getActivityIds() {
        return activityIds;
    }

    public void setActivityIds(String activityIds) {
        this.activityIds = activityIds;
    }

    public List<CouponActivityData> getActivityList() {
        return activityList;
    }

    /**
     * The list reference is stored as given, so later changes the caller makes to that list show
     * through getActivityList.
     */
    public void setActivityList(List<CouponActivityData> activityList) {
        this.activityList = activityList;
    }
}
