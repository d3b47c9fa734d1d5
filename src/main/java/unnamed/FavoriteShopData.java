/*
 * Response object for one favorited shop: shop and seller ids, display fields, a mall flag and its
 * recommended new items. It exposes getters only; nothing here sets the fields.
 */
package unnamed;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 收藏的店铺：店铺信息和它的上新商品
 */
public class FavoriteShopData implements IMTOPDataObject {

    private String shopId;

    private long sellerId;

    private String shopTitle;

    private String sellerNick;

    private String shopLogo;

    private String vipGrade;

    private boolean mallShop;

    /**
     * The total count is a string, kept apart from recommendItems and not derived from that list's
     * size.
     */
    private String recommendItemTotalCount;

    private List<RecommendItem2> recommendItems;

    public String getShopId() {
        return shopId;
    }

    public long getSellerId() {
        return sellerId;
    }

    public String getShopTitle() {
        return shopTitle;
    }

    public String getSellerNick() {
        return sellerNick;
    }

    public String getShopLogo() {
        return shopLogo;
    }

    public String getVipGrade() {
        return vipGrade;
    }

    public boolean isMallShop() {
        return mallShop;
    }

    public String getRecommendItemTotalCount() {
        return recommendItemTotalCount;
    }

    public List<RecommendItem2> getRecommendItems() {
        return recommendItems;
    }
}
