/*
 * Builds the item-detail request address from an item id, and adds the ttid query parameter once
 * that static field has been set.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

/**
 * 商品详情接口地址
 */
public class DetailUrls {
    // 请求参数中的商品id
    public static final String goodsIdKey = "item_num_id";
    public static String ttid;

    /**
     * 详情静态接口(线上环境)，ttid已取得时带上
     */
    public static String getDetailMainUrl(String goodsId) {
        String url;
        try {
            url = new ItemDetailUrlBuilder(goodsId).getStaticUrl(false);
        } catch (UnsupportedEncodingException e) {
            // An encoding failure in the builder yields null instead of an exception.
            return null;
        }
        return ttid == null ? url : new UrlBuilder2(url).appendQuery("ttid", ttid).toString();
    }

    public static String getDetailMainUrl() {
        return getDetailMainUrl("");
    }
}
