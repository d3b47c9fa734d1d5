/*
 * Navigation handler that matches only requests whose URI passes UrlUtils.isMatchWhiteList and
 * then the parent's check. doIntent runs successAction for a matched request. Otherwise, a URI
 * that matches tmallUrlPattern and is not accepted by isMatchShopTmallPass goes to a new
 * ShopRouteHandler and counts as handled.
 */
package unnamed;

import android.content.Context;

/**
 * 跳转天猫相关处理器
 * 
 */
public class TmallIntentHandler extends WebViewInterceptor {
    /**
     * Accepts http or https URLs whose host has a segment ending in the domain named in the
     * pattern.
     */
    private String tmallUrlPattern = "^http(s?)://.*\\.tmall\\.com.*$";
    private ShopRouteHandler shopHandler = null;

    public TmallIntentHandler(Context context) {
        super(context);
    }

    @Override
    public boolean isMatched(NavigationRequest request) {
        boolean result = false;
        if (UrlUtils.isMatchWhiteList(request.getUri())) {
            result = super.isMatched(request);
        } else {
            result = false;
        }
        return result;
    }

    @Override
    public boolean doIntent(NavigationRequest request) {
        boolean result = false;
        if (isMatched(request)) {
            // Without a successAction, a matched request still returns false.
            if (null != this.successAction) {
                result = this.successAction.doAction(request);
            }
        } else {
            String url = request.getUri();
            if (url.matches(tmallUrlPattern) && !UrlUtils.isMatchShopTmallPass(url)) {
                // tmall.com天猫相关域名的
                // 先进行天猫店铺相关判断，
                shopHandler = new ShopRouteHandler();
                shopHandler.isMaybeShop(request);

                // Reported as handled whatever isMaybeShop returns.
                result = true;
            }
        }
        return result;
    }
}
