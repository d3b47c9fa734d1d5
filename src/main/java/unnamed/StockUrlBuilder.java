/*
 * Extends QstUrlBuilder to build a stock query URL that adds the app name and sku id to id and
 * uid, choosing a daily or a production host.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class StockUrlBuilder extends QstUrlBuilder {
	private String appName, skuId;

	/**
	 * Calling only the inherited four-argument setParameter leaves appName and skuId as they were.
	 */
	public void setParameter(String id, String uid, String appName, String skuId, String rand, String callback) {
		super.setParameter(id, uid, rand, callback);
		this.appName = appName;
		this.skuId = skuId;
	}

	@Override
	public String getUrl(boolean isDaily) {
		StringBuilder sb = new StringBuilder();
		if (isDaily)
			sb.append("http://m.ajax.daily.shop-test.example/stock2.htm?f=w");
		else
			sb.append("http://ax.m.shop.example/stock2.htm?f=w");
		sb.append("&id=");
		sb.append(this.id);
		sb.append("&uid=");
		sb.append(this.uid);
		sb.append("&an=");
		// appName is URL-encoded twice, so a b becomes a+b and then a%2Bb. A null appName leaves
		// an= empty, and callback is never appended.
		if (appName != null) {
			try {
				String value = URLEncoder.encode(URLEncoder.encode(appName, "utf-8"), "utf-8");
				sb.append(value);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				sb.append(appName);
			}
		}
		sb.append("&skuId=").append(skuId != null ? skuId : "");
		sb.append("&r=").append(rand);
		return sb.toString();
	}

}
