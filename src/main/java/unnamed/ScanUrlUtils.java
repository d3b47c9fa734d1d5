/*
 * Static helpers that test URLs against host and pattern whitelists and pull query parameter
 * values out of URL strings. The whitelists come from ConfigureSwitch or UrlRuleConfig, with
 * built-in defaults where shown; getUrlParam backs the three shop getters.
 */
package unnamed;

import android.text.TextUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * URL相关的工具函数
 */
public class ScanUrlUtils {
	/**
	 * 是否是淘宝和天猫域名
	 * @param url
	 * @return
	 */
	public static boolean isSafeUrl(String url){
		// Matched against the host only, anchored at its end; the prefix lets subdomains match, so
		// host h5.m.taobao.com passes. A non-empty configured pattern replaces this default
		// entirely.
		String safeUrl ="(^|.*\\.)(taobao|tmall|juhuasuan|xiami|taohua|amap|hitao|taobaocdn|alipay|etao|alibaba|aliyun|alimama|weibo|tanx|alicdn|tbcdn|mmstat|laiwang|lwurl|tb|t-jh)\\.(com|cn|net|to)$";
		String huoyanUrl = ConfigureSwitch.getConfig("taobao_apad_v2_huoyan_filter_url_whitelist", "taobao_apad_huoyan_filter__url_whitelist_key",null);
		if(!TextUtils.isEmpty(huoyanUrl)){
			safeUrl = huoyanUrl;
		}
		String host = "";
		Boolean flag = false;// 判断url有效性
		try{
			URL u = new URL(url);
			host = u.getHost();
			Pattern pattern = Pattern.compile(safeUrl);//这里通过正则表达式控制安全性
			Matcher m = pattern.matcher(host != null ? host : "");
			if(m.find()){//验证该url是不是淘系的URL
				flag = true;
            }
		}catch(MalformedURLException e){
			// A null or malformed URL leaves the flag false, so the method returns false.
			e.printStackTrace();
		}
		if (flag == true ){
			return true;
		}
		return false;
	}
	/**
	 * 判断url是否匹配白名单
	 * @param url
	 * @return
	 */
	public static boolean isInWhiteList(String url){
		String patterString = ConfigureSwitch.getConfig("taobao_apad_v2_huoyan_filter", "taobao_apad_huoyan_filter_urls", null);
		if(TextUtils.isEmpty(patterString))
			patterString = ".*((taobao|etao|tmall)\\.com)|(tb\\.cn).*";
			Pattern pattern = Pattern.compile(patterString);
			Matcher m = pattern.matcher(url);
			boolean findIt = m.find();
			if(findIt){
				return true;
			}
		return false;
	}
	
	/**
	 * 判断访问的url是否可以在PAD上打开
	 * 
	 * @param urlString
	 * @return
	 */
	public static boolean canOpenedByApad(String urlString) {
		/**
		 * 必须不为空才允许打开
		 */
		if (TextUtils.isEmpty(urlString) == false) {
			String whiteListPatternString = UrlRuleConfig.getInstance()
					.getWhiteList();

			/**
			 * 如果白名单还没有初始化好 就不能进行拦截判断
			 */
			if (TextUtils.isEmpty(whiteListPatternString)) {
				// Before the whitelist is loaded every non-empty URL is allowed.
				return true;
			} else {
				/**
				 * 判断是否有过滤成功的关键字，有则过滤成功
				 */
				Pattern whiteListPattern = Pattern.compile(whiteListPatternString);
				return whiteListPattern.matcher(urlString).find();
			}
		} else {
			return false;
		}
	}
	
	/**
	 * 判断字符串是否匹配任一正则表达式
	 * @param resource
	 * @param expressionCondition
	 * @return
	 */
    public static final boolean isRegularIndex(String resource, String[] expressionCondition) {
		final boolean TRUE = true;
		final int LRngth = expressionCondition != null ? expressionCondition.length
				: 0;
		if (resource == null || expressionCondition == null) {
			return false;
		}
		for (int i = 0; i < LRngth; i++) {
			if (expressionCondition[i] == null) {
				continue;
			} else if (resource.matches(expressionCondition[i]) == TRUE) {
				return TRUE;
			}
		}
		return false;
	}
    
	/**
	 * 获得URL的获取参数
	 * @param url
	 * @param likeParamName
	 * @return
	 */
	public static String getUrlParam(String url, String likeParamName) {
		if (url == null || likeParamName == null) {
			return null;
		}

		if (!likeParamName.contains("=")) {
			// The name gets a trailing '=' so it is matched as a key.
			likeParamName += "=";
		}

		// The first occurrence anywhere is used, so "id" inside "user_id=" matches: on
		// a?user_id=5&id=7 the name id returns 5.
		int likePos = url.indexOf(likeParamName);
		if (likePos < 0) {
			return null;
		}

		int start = likePos + likeParamName.length();
		int nextKeyPos = url.indexOf("#", start);
		int idxOfAnd = url.indexOf("&", start);
		// The value ends at whichever of '#' or '&' comes first, or at the end:
		// x?shop_id=12&k=v#top gives 12. It is not URL-decoded.
		if (nextKeyPos < 0) {
			if (idxOfAnd < 0) {
				return url.substring(start);
			} else {
				return url.substring(start, idxOfAnd);
			}
		} else {
			if (idxOfAnd < 0) {
				return url.substring(start, nextKeyPos);
			} else {
				if (nextKeyPos < idxOfAnd) {
					return url.substring(start, nextKeyPos);
				} else {
					return url.substring(start, idxOfAnd);
				}

			}
		}
	}
	
	/**
	 * 获取店铺卖家ID
	 * @param url
	 * @return
	 */
	public static String getShopSellerId(String url){
		return getUrlParam(url,"user_id=");
	}
	
	public static String getShopId(String url){
		return getUrlParam(url,"shop_id=");
	}
	
	public static String getShopNick(String url){
		return getUrlParam(url,"shop_nick=");
	}
}
