/*
 * Holds one search result. The class has only getters and no constructor arguments, so values come
 * in through whatever fills its private fields, such as deserialization; the underscored names are
 * kept as they stand.
 */
package unnamed;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 搜索结果中的一个宝贝；iconList是以逗号分隔的标识，如khj、dy5z、qmfq
 */
public class GoodsItemData implements IMTOPDataObject {

    private String item_id;

    private String title;

    private String pic_path;

    private String price;

    private String priceWithRate;

    private String location;

    /**
     * A primitive double, so it reads 0.0 when absent.
     */
    private double fastPostFee;

    private String zkType;

    /**
     * A primitive long, so it reads 0 when absent.
     */
    private long sold;

    /**
     * Kept as a String, so callers compare it as text, not as a boolean.
     */
    private String isP4p;

    private String userType;

    /**
     * To test for one flag, split this on commas; it may be null.
     */
    private String iconList;

    private String pre_title;

    private String pre_title_color;

    private String recommendReason;

    private String recommendColor;

    public String getItem_id() {
        return item_id;
    }

    public String getTitle() {
        return title;
    }

    public String getPic_path() {
        return pic_path;
    }

    public String getPrice() {
        return price;
    }

    public String getPriceWithRate() {
        return priceWithRate;
    }

    public String getLocation() {
        return location;
    }

    public double getFastPostFee() {
        return fastPostFee;
    }

    public String getZkType() {
        return zkType;
    }

    public long getSold() {
        return sold;
    }

    public String getIsP4p() {
        return isP4p;
    }

    public String getUserType() {
        return userType;
    }

    public String getIconList() {
        return iconList;
    }

    public String getPre_title() {
        return pre_title;
    }

    public String getPre_title_color() {
        return pre_title_color;
    }

    public String getRecommendReason() {
        return recommendReason;
    }

    public String getRecommendColor() {
        return recommendColor;
    }
}
