/*
 * Builds URLs by appending UTF-8 encoded query pairs to a StringBuilder, with separator choosing
 * the joining character from the text built so far. appendQueryIfNotExist merges a map into an
 * existing query by rebuilding the URL from its path.
 */
package unnamed;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Map;

public class UrlBuilder2 {
	private StringBuilder builder;

	public UrlBuilder2(String url){
		this.builder = new StringBuilder(url);
	}

	public UrlBuilder2 appendQuery(String key,String value){
		builder.append(separator());
		try {
			builder.append(URLEncoder.encode(key, "UTF-8"));
			builder.append("=");
			builder.append(URLEncoder.encode(value, "UTF-8"));
		} catch (Exception ignore) {}
		return this;
	}

	@Override
	public String toString(){
		return builder.toString();
	}

	private String separator(){
		char c = lastChar(builder);
		// "h/p" gets "?", "h/p?a=1" gets "&", and text ending in "?" or "&" gets nothing; the
		// builder must not be empty.
		return ('?' == c || '&' == c) ? "" : (builder.indexOf("?") >= 0 ? "&" : "?");
	}

	private char lastChar(StringBuilder buffer) {
		return buffer.charAt(buffer.length() - 1);
	}

	/**
	 * 为URL添加新的query请求参数，如果已经有同key的参数用原有的value，也就是说不覆盖原有的query
	 *
	 * @param url
	 * @param queryMap 添加的query参数
	 */
	public static String appendQueryIfNotExist(String url, Map<String, String> queryMap) {
		if(queryMap != null && queryMap.size() != 0) {
			String urlQuery = null;
			String urlWithoutQuery = null;
			String[] tmpSubString = url.split("\\?", 2);
			if(tmpSubString.length == 2) {
				urlWithoutQuery = tmpSubString[0];
				urlQuery = tmpSubString[1];
			} else {
				urlWithoutQuery = tmpSubString[0];
				urlQuery = null;
			}
			if(!TextUtils2.isEmpty(urlQuery)) {
				String[] queryArray = urlQuery.split("&");
				for(String query : queryArray) {
					if(TextUtils2.isEmpty(query)) {
						continue;
					}
					String[] kvArray = query.split("=");
					// Pairs that lack exactly one "=" or have an empty side, such as "flag" or
					// "a=", are dropped from the rebuilt URL.
					if(kvArray != null && kvArray.length == 2 && !TextUtils2.isEmpty(kvArray[0]) && !TextUtils2.isEmpty(kvArray[1])) {
						try {
							// Values from the URL overwrite the caller's entries in queryMap,
							// which is changed in place, so URL values win: "h/p?a=1" with {a=2,
							// b=3} yields a=1 and b=3.
							queryMap.put(URLDecoder.decode(kvArray[0], "UTF-8"), URLDecoder.decode(kvArray[1], "UTF-8"));
						} catch (Exception e) {
							queryMap.put(kvArray[0], kvArray[1]);
						}
					}
				}
			}
			UrlBuilder2 urlBuilder = new UrlBuilder2(urlWithoutQuery);
			// Pair order follows queryMap's own key order.
			for(String key : queryMap.keySet()) {
				urlBuilder.appendQuery(key, queryMap.get(key));
			}
			return urlBuilder.toString();
		} else {
			return url;
		}
	}
}
