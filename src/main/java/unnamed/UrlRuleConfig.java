/*
 * Lazily created singleton holding the URL regex rules that UrlUtils reads: a whitelist,
 * enforce-pass rules per page type, a login rule and a comma-separated shop list. Each field
 * starts with a built-in default. init overwrites only the keys present in the given map, turns
 * the literal text "null" into an empty rule, and marks the config inited when the map is not
 * null. An empty rule means not configured: UrlUtils then lets every non-empty URL through the
 * whitelist and login checks, and matches nothing for the enforce-pass and shop checks.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Map;

public class UrlRuleConfig {
    private static UrlRuleConfig instance = null;

    private boolean inited;

    /**
     * Full-match regex for http or https URLs whose host, with any subdomains, ends in one of the
     * listed names and suffixes. The host may be followed by a path, query, fragment or port.
     */
    private String whiteList = "^(http|https)://([^/\\?#]+\\.)*(taobao|tmall|juhuasuan|xiami|taohua|amap|hitao|taobaocdn|alipay|etao|alibaba|aliyun|alimama|weibo|tanx|alicdn|tbcdn|mmstat|laiwang|lwurl|tb|t-jh)\\.(com|cn|net|to|hk)([\\?|#|/|:].*)?$";
    private String all_enforcepass = "";

    /**
     * Default search rule, which matches any URL containing hma=1 anywhere.
     */
    private String search_enforcepass = "^.*hma=1.*$";
    private String goods_enforcepass = "";
    private String shop_enforcepass = "";
    /**
     * Comma-separated regexes, each tried against the whole URL by the shop pass check in
     * UrlUtils; a single pattern therefore cannot contain a comma.
     */
    private String shop_tmallpass = "http://a.tmall.com.*,http://a.m.tmall.com.*,http://m.tmall.com.*,http://chaoshi.m.tmall.com.*";
    /**
     * Login rule; init never changes it, only setLogin_tbpass does.
     */
    private String login_tbpass = "^http://(pass|jump|clear|add|login)\\.(taobao|tmall|etao|(yao\\.95095)).*$";

    public static UrlRuleConfig getInstance() {
        if (instance == null) {
            instance = new UrlRuleConfig();
        }
        return instance;
    }
    
    /**
     * Keys absent from the map keep their current values. A present key with a null value sets the
     * field to null, which UrlUtils treats like an empty rule. Example: {whitelist="null"} clears
     * the whitelist, so every non-empty URL passes it.
     */
    public void init(Map<String,String> arg) {
        if (arg != null) {
            if (arg.containsKey("whitelist")) {
                whiteList = arg.get("whitelist");
                // The isEmpty guard keeps a null value from reaching equals.
                if (!TextUtils.isEmpty(whiteList) && whiteList.equals("null")) {
                    whiteList = "";
                }
            }

            if (arg.containsKey("all_enforcepass")) {
                all_enforcepass = arg.get("all_enforcepass");
                if (!TextUtils.isEmpty(all_enforcepass) && all_enforcepass.equals("null")) {
                    all_enforcepass = "";
                }
            }
            
            if (arg.containsKey("search_enforcepass")) {
                search_enforcepass = arg.get("search_enforcepass");
                if (!TextUtils.isEmpty(search_enforcepass) && search_enforcepass.equals("null")) {
                    search_enforcepass = "";
                }
            }

            if (arg.containsKey("goods_enforcepass")) {
                goods_enforcepass = arg.get("goods_enforcepass");
                if (!TextUtils.isEmpty(goods_enforcepass) && goods_enforcepass.equals("null")) {
                    goods_enforcepass = "";
                }
            }

            if (arg.containsKey("shop_enforcepass")) {
                shop_enforcepass = arg.get("shop_enforcepass");
                if (!TextUtils.isEmpty(shop_enforcepass) && shop_enforcepass.equals("null")) {
                    shop_enforcepass = "";
                }
            }

            if (arg.containsKey("shop_tmallpass")) {
                shop_tmallpass = arg.get("shop_tmallpass");
                if (!TextUtils.isEmpty(shop_tmallpass) && shop_tmallpass.equals("null")) {
                    shop_tmallpass = "";
                }
            }
            // Set for any non-null map, even an empty one that changed nothing.
            this.setInit(true);
        }

    }
    
    public boolean isInit() {
        return this.inited;
    }
    public void setInit(boolean init) {
        this.inited = init;
    }
    
    public String getWhiteList() {
        return whiteList;
    }

    public void setWhiteList(String whiteList) {
        this.whiteList = whiteList;
    }

    public String getAll_enforcepass() {
        return all_enforcepass;
    }

    public void setAll_enforcepass(String all_enforcepass) {
        this.all_enforcepass = all_enforcepass;
    }

    public String getSearch_enforcepass() {
        return search_enforcepass;
    }

    public void setSearch_enforcepass(String search_enforcepass) {
        this.search_enforcepass = search_enforcepass;
    }

    public String getGoods_enforcepass() {
        return goods_enforcepass;
    }

    public void setGoods_enforcepass(String goods_enforcepass) {
        this.goods_enforcepass = goods_enforcepass;
    }

    public String getShop_enforcepass() {
        return shop_enforcepass;
    }

    public void setShop_enforcepass(String shop_enforcepass) {
        this.shop_enforcepass = shop_enforcepass;
    }

    public String getLogin_tbpass() {
        return login_tbpass;
    }

    public void setLogin_tbpass(String login_tbpass) {
        this.login_tbpass = login_tbpass;
    }

    public String getShop_tmallpass() {
        return shop_tmallpass;
    }

    public void setShop_tmallpass(String shop_tmallpass) {
        this.shop_tmallpass = shop_tmallpass;
    }

}
