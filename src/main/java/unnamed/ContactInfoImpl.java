/*
 * Mutable bean behind ContactInfo4. Packers in this package create it through the protected
 * constructor, fill it with setters from parsed profile JSON and pass it to callers, who read it
 * through the interface getters. Most getters return the stored field unchanged. getShopBenefit,
 * getBuyerRelation and getCreateTime instead build display text from the raw shop fields:
 * discount, points, free postage, buyer relation and creation time. Some fields start at sentinel
 * values instead of zero, namely gender -2 and userIdentity -1.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ContactInfoImpl implements ContactInfo4 {
    private String lid;
    private String profileName;
    /** 用户头像url */
    private String avatarUrl;
    private String selfDesc;
    /** 扩展信息 */
    private List contactExt;


    /**
     * Starts at -1 rather than 0. The profile parser overwrites it only when the identity key is
     * present.
     */
    protected int userIdentity=-1;

    private String bgImg;
    private String isAliEmployee;
    private String shopName;
    private String pubAccountName;
    private String pubAccountContent;
    private String shopUrl;
    private long buyerRank;
    private String buyerImg;
    private long sellerRank;
    private String sellerRankImage;
    private String sellerPraiseRate;
    private String descriptionScore;
    private int descriptionFlag;
    private int vipLevel;
    private String descriptionRate;
    private String serviceScore;
    private int serviceFlag;
    private String serviceRate;
    private String deliveryScore;
    private int deliveryFlag;
    private String deliveryRate;

    // 公共帐号关注状态，2 为未知
    private int pubAccountFollowFlag;

    /**
     * Stays 0 unless the profile data carries pub_id.
     */
    private long pubAccountId;

    /**
     * Protected, so only this package and subclasses create instances; ProfileContactPacker does
     * so while parsing.
     */
    protected ContactInfoImpl() {
    }

    /**
     * Boxed so that null means absent. getBuyerRelation maps 1 to 4 onto tier labels and returns
     * an empty string for null or any other value.
     */
    private Integer shopBuyerRelation;

    /**
     * Raw discount in hundredths of the displayed figure. getShopBenefit divides it by 100 and
     * shows it only below 10, so 1000 or more shows nothing.
     */
    private Integer shopBuyerDiscount;

    /**
     * Primitive, so when never set it reads as false and adds nothing to the benefit text.
     */
    private boolean shopBuyerFreePostage;

    /**
     * When not null, it is shown verbatim followed by the points suffix.
     */
    private String shopBuyerPoint;

    /**
     * Epoch milliseconds, boxed so that null means absent and getCreateTime returns an empty
     * string.
     */
    private Long shopCreateTime;

    public void setShopBuyerRelation(Integer shopBuyerRelation) {
        this.shopBuyerRelation = shopBuyerRelation;
    }

    public void setShopBuyerDiscount(Integer shopBuyerDiscount) {
        this.shopBuyerDiscount = shopBuyerDiscount;
    }

    /**
     * The Boolean argument is unboxed into a primitive field, so passing null throws
     * NullPointerException.
     */
    public void setShopBuyerFreePostage(Boolean shopBuyerFreePostage) {
        this.shopBuyerFreePostage = shopBuyerFreePostage;
    }

    public void setShopBuyerPoint(String shopBuyerPoint) {
        this.shopBuyerPoint = shopBuyerPoint;
    }

    public void setShopCreateTime(Long shopCreateTime) {
        this.shopCreateTime = shopCreateTime;
    }

    @Override
    public String getShopBenefit() {
        List<String> list = new ArrayList<String>();
        if (this.shopBuyerDiscount != null) {
            // Float division keeps the fraction: 850 becomes 8.5, and 800 becomes 8.0, which
            // concatenation prints as "8.0".
            float disccount = (float)this.shopBuyerDiscount / 100;
            // A value of 10 or more, such as 1000 giving 10.0, is left out of the text.
            if (disccount < 10) {
                list.add(disccount + "折");
            }
        }
        if (this.shopBuyerPoint != null) {
            list.add(this.shopBuyerPoint + "积分");
        }
        if (this.shopBuyerFreePostage) {
            list.add("包邮");
        }
        StringBuilder builder = new StringBuilder();
        if (!list.isEmpty()) {
            int i = 0;
            for (String part : list) {
                // The post-increment is 0 only for the first part, so a separator goes between
                // parts and never leads or trails.
                if (i++ > 0) {
                    builder.append(" ");
                }
                builder.append(part);
            }
        }
        return builder.toString();
    }

    @Override
    public String getBuyerRelation() {
        // Starts empty, so a missing or unmapped relation returns "" rather than null.
        String result = "";
        if (shopBuyerRelation != null) {
            if (shopBuyerRelation == 1) {
                result = "普通会员";
            }
            else if (shopBuyerRelation == 2) {
                result = "高级会员";
            }
            else if (shopBuyerRelation == 3) {
                result = "vip会员";
            }
            else if (shopBuyerRelation == 4) {
                result = "至尊会员";
            }
        }
        return result;
    }

    @Override
    public String getCreateTime() {
        // Null means the shop creation time was never set.
        if (shopCreateTime == null) {
            return "";
        }
        Date date = new Date(shopCreateTime);
        // A formatter is created on each call, so no SimpleDateFormat instance, which is not
        // thread-safe, is shared. It formats in the JVM default time zone, so the same millis can
        // give a different day in another zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }

    public void setProfileName(String profileName) {
        this.profileName = profileName;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setSelfDesc(String selfDesc) {
        this.selfDesc = selfDesc;
    }

    /**
     * Defaults to -2, the undefined gender, until setGender is called.
     */
    private int gender = -2;

    public void setGender(int gender) {
        this.gender = gender;
    }

    @Override
    public String getProfileName() {
        return profileName;
    }

    @Override
    public String getAvatarUrl() {
        return avatarUrl;
    }

    @Override
    public String getSelfDesc() {
        return selfDesc;
    }

    /**
     * Stores the id in lid, the value that getLid returns.
     */
    public void setUserId(String userid) {
        this.lid = userid;
    }

    /** 用户id */
    @Override
    public String getLid() {
        return lid;
    }

    @Override
    public int getGender() {
        return gender;
    }

    /** 地区 */
    private String region;

    @Override
    public String getRegion() {
        return region;
    }

    @Override
    public String getPubAccountName() {
        return pubAccountName;
    }

    @Override
    public String getPubAccountContent() {
        return pubAccountContent;
    }

    @Override
    public List getContactExt() {
        return contactExt;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through getContactExt.
     */
    public void setContactExt(List contactExt) {
        this.contactExt = contactExt;
    }

    @Override
    public int getUserIdentity() {
        return userIdentity;
    }

    public void setUserIdentity(int userIdentity) {
        this.userIdentity = userIdentity;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    @Override
    public String getBgImg() {
        return bgImg;
    }

    public void setBgImg(String bgImg) {
        this.bgImg = bgImg;
    }

    @Override
    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setPubAccountName(String pubAccountName) {
        this.pubAccountName = pubAccountName;
    }

    public void setPubAccountContent(String pubAccountContent) {
        this.pubAccountContent = pubAccountContent;
    }

    @Override
    public String getShopUrl() {
        return shopUrl;
    }

    public void setShopUrl(String shopUrl) {
        this.shopUrl = shopUrl;
    }

    @Override
    public long getBuyerRank() {
        return buyerRank;
    }

    public void setBuyerRank(long buyerRank) {
        this.buyerRank = buyerRank;
    }

    @Override
    public String getBuyerImg() {
        return buyerImg;
    }

    public void setBuyerImg(String buyerImg) {
        this.buyerImg = buyerImg;
    }

    @Override
    public long getSellerRank() {
        return sellerRank;
    }

    public void setSellerRank(long sellerRank) {
        this.sellerRank = sellerRank;
    }

    @Override
    public String getSellerRankImage() {
        return sellerRankImage;
    }

    public void setSellerRankImage(String sellerRankImage) {
        this.sellerRankImage = sellerRankImage;
    }

    @Override
    public String getSellerPraiseRate() {
        return sellerPraiseRate;
    }

    public void setSellerPraiseRate(String sellerPraiseRate) {
        this.sellerPraiseRate = sellerPraiseRate;
    }

    @Override
    public String getDescriptionScore() {
        return descriptionScore;
    }

    public void setDescriptionScore(String descriptionScore) {
        this.descriptionScore = descriptionScore;
    }

    @Override
    public int getDescriptionFlag() {
        return descriptionFlag;
    }

    public void setDescriptionFlag(int descriptionFlag) {
        this.descriptionFlag = descriptionFlag;
    }

    @Override
    public String getDescriptionRate() {
        return descriptionRate;
    }

    public void setDescriptionRate(String descriptionRate) {
        this.descriptionRate = descriptionRate;
    }

    @Override
    public String getServiceScore() {
        return serviceScore;
    }

    public void setServiceScore(String serviceScore) {
        this.serviceScore = serviceScore;
    }

    @Override
    public int getServiceFlag() {
        return serviceFlag;
    }

    public void setServiceFlag(int serviceFlag) {
        this.serviceFlag = serviceFlag;
    }

    @Override
    public String getServiceRate() {
        return serviceRate;
    }

    public void setServiceRate(String serviceRate) {
        this.serviceRate = serviceRate;
    }

    @Override
    public String getDeliveryScore() {
        return deliveryScore;
    }

    public void setDeliveryScore(String deliveryScore) {
        this.deliveryScore = deliveryScore;
    }

    @Override
    public int getDeliveryFlag() {
        return deliveryFlag;
    }

    public void setDeliveryFlag(int deliveryFlag) {
        this.deliveryFlag = deliveryFlag;
    }

    @Override
    public String getDeliveryRate() {
        return deliveryRate;
    }

    public void setDeliveryRate(String deliveryRate) {
        this.deliveryRate = deliveryRate;
    }

    /**
     * The profile parser passes -1 here when vip_level is absent, so -1 marks a missing level.
     */
    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    @Override
    public int getVipLevel() {
        return vipLevel;
    }

    /**
     * The profile parser passes 2 (unknown) when pub_follow_flag is absent.
     */
    public void setPubAccountFollowFlag(int pubAccountFollowFlag) {
        this.pubAccountFollowFlag = pubAccountFollowFlag;
    }

    @Override
    public int getPubAccountFollowFlag() {
        return pubAccountFollowFlag;
    }

    @Override
    public long getPubAccountId() {
        return pubAccountId;
    }

    public void setPubAccountId(long pubAccountId) {
        this.pubAccountId = pubAccountId;
    }

    @Override
    public String getIsAliEmployee() {
        return isAliEmployee;
    }

    /**
     * 是否阿里员工
     */
    public void setIsAliEmployee(String isAliEmployee) {
        this.isAliEmployee = isAliEmployee;
    }
}
