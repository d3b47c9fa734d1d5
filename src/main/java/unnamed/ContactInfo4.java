/*
 * Read-only view of one contact's profile: identity, display text, public-account data and, for
 * shops, ratings and buyer benefits. Many values are plain strings or numbers as received. Some
 * use sentinel values, such as gender -2 for undefined and follow flag 2 for unknown.
 * getCreateTime, getBuyerRelation and getShopBenefit return display text that ContactInfoImpl
 * builds from raw fields. The callbacks in this package hand instances to callers through
 * ResultCallback2.onSuccess.
 */
package unnamed;

import java.util.List;

public interface ContactInfo4 {
    /*
     * 用户个性签名
     */
    public String getSelfDesc();


    /**
     * User id. ContactInfoImpl fills it through setUserId, not through a setter named after lid.
     */
    public String getLid();


    /**
     * Image URL of the user's avatar, as set on ContactInfoImpl through setAvatarUrl.
     */
    public String getAvatarUrl();

    /*
     * 用户性别，-2 为未定义
     */
    public int getGender();

    /*
     * 地区
     */
    public String getRegion();

    /*
     * 普通用户昵称
     */
    public String getProfileName();

    /*
     * 公共帐号名称
     */
    public String getPubAccountName();

    /*
     * 公共帐号内容
     */
    public String getPubAccountContent();

    /*
     * 扩展信息
     */
    public List getContactExt();

    /*
     * 用户身份
     */
    public int getUserIdentity();
    /**
     * vip等级
     */
    public int getVipLevel();

    /*
     * 背景图url
     */
    public String getBgImg();

    /**
     * 是否阿里员工标记
     */
    public String getIsAliEmployee();

    /*
     *店铺名字
     */
    public String getShopName();

    /*
     * 店铺Url
     */
    public String getShopUrl();

    /*
     * 买家会员等级
     */
    public long getBuyerRank();

    /*
     * 买家会员Img
     */
    public String getBuyerImg();

    /*
     * 卖家会员等级
     */
    public long getSellerRank();

    /*
     * 卖家会员勋章图片
     */
    public String getSellerRankImage();

    /*
     * 好评率
     */
    public String getSellerPraiseRate();

    /*
     * 描述相符分数
     */
    public String getDescriptionScore();

    /*
     * 描述相符flag
     */
    public int getDescriptionFlag();

    /*
     * 描述相符行业比较
     */
    public String getDescriptionRate();

    /*
     * 服务分数
     */
    public String getServiceScore();

    /*
     * 服务分数flag
     */
    public int getServiceFlag();

    /*
     * 服务分数同行比较
     */
    public String getServiceRate();

    /*
     * 物流分数
     */
    public String getDeliveryScore();

    /*
     * 物流分数flag
     */
    public int getDeliveryFlag();

    /*
     * 物流分数同行比较
     */
    public String getDeliveryRate();

    /*
     * 公共帐号关注状态，2 为未知
     */
    public int getPubAccountFollowFlag();

    /*
     * 公共帐号的ID
     */
    public long getPubAccountId();

    /**
     * 开店时间
     */
    public String getCreateTime();

    /**
     * 买家相关
     */
    public String getBuyerRelation();
    /**
     * 店铺权益。现在包括店铺信用折扣、店铺积分、店铺包邮，字符串拼接的结果。
     */
    public String getShopBenefit();
}
