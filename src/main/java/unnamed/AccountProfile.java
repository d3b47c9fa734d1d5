/*
 * Holds the signed-in user's own profile as AccountProfileParser fills it: location, phone fields,
 * shop details, rank images, seller channel and an AccountSettings object, on top of the contact
 * fields it inherits from ContactInfoImpl. Instances are built only within the package through the
 * protected constructor, then populated with setters. The shop name and URL accessors are
 * redirected to fields of this class, so values set through them are kept here rather than in the
 * inherited storage.
 */
package unnamed;

/**
 * 个人账号自身的profile
 */
class AccountProfile extends ContactInfoImpl implements AccountInfo {

    // 手机号码
    private String phoneNum;
    /**
     * Stays 1 when the profile JSON has no seller_channel key, because the parser calls the setter
     * only when that key is present.
     */
    private int sellerChannel = 1;


    private String country;
    private String province;
    private String city;
    private String district;
    private String md5Phone;

    /**
     * The parser sets this at the end of every fill, even when the JSON has no settings block, so
     * a parsed profile carries at least a default AccountSettingsImpl.
     */
    private AccountSettings settings;
    private String shopName2;
    private String shopUrl2;
    private String sellerRankImg;
    private String buyerRankImg;


    protected AccountProfile() {

    }

    /**
     * Reads the userIdentity field inherited from ContactInfoImpl; the parser writes it from the
     * identity key only when that key exists.
     */
    @Override
    public int getUserIdentity() {
        return userIdentity;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    @Override
    public void setUserIdentity(int userIdentity) {
        this.userIdentity = userIdentity;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getMd5Phone() {
        return md5Phone;
    }

    public void setMd5Phone(String md5Phone) {
        this.md5Phone = md5Phone;
    }

    public AccountSettings getSettings() {
        return settings;
    }

    public void setSettings(AccountSettings settings) {
        this.settings = settings;
    }

    @Override
    public String getShopName() {
        return shopName2;
    }

    @Override
    public void setShopName(String shopName) {
        this.shopName2 = shopName;
    }

    @Override
    public String getShopUrl() {
        return shopUrl2;
    }

    @Override
    public void setShopUrl(String shopUrl) {
        this.shopUrl2 = shopUrl;
    }

    public String getSellerRankImg() {
        return sellerRankImg;
    }

    public void setSellerRankImg(String sellerRankImg) {
        this.sellerRankImg = sellerRankImg;
    }

    public String getBuyerRankImg() {
        return buyerRankImg;
    }

    public void setBuyerRankImg(String buyerRankImg) {
        this.buyerRankImg = buyerRankImg;
    }

    public int getSellerChannel() {
        return sellerChannel;
    }

    public void setSellerChannel(int sellerChannel) {
        this.sellerChannel = sellerChannel;
    }
}
