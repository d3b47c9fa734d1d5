/*
 * Handles a tap on a shop banner. When the banner URL begins with the multi-end base URL, its
 * query string is split into key-value pairs. A page value of shop/multiport with both userId and
 * pageId present asks for home page data for that pageId instead of navigating. Any other
 * non-empty URL goes to the router as a page URI.
 */
package unnamed;

import android.taobao.util.TaoLog;
import android.text.TextUtils;
import android.view.View;

import com.taobao.apad.core.APadApplication;
import com.taobao.apad.shop.model.multiend.section.BannerSectionData;
import com.taobao.apad.shop.model.multiend.section.item.Banner;

import java.util.HashMap;
import java.util.Map;

public class BannerClickListener implements View.OnClickListener {
	final Banner banner ;
	final BannerSectionData sectionData;
	public BannerClickListener(BannerSectionData sectionData,final Banner banner) {
		this.sectionData = sectionData;
		this.banner = banner;
	}

	@Override
	public void onClick(View v) {

		String multiEnd = EnvironmentConfig.getInstance(APadApplication.me())
				.getMultiEndBaseUrl();
		String url = banner.getUrl();
		Map<String,String> params = new HashMap<String, String>(3);
		// The do-while(false) block lets each break end the handler early, so an empty URL, or a
		// multiport link without userId or pageId, does nothing.
		do {
			if (TextUtils.isEmpty(url)) {
				break;
			}
			if (url.startsWith(multiEnd)) {
				int inx = url.indexOf("?");
				// Example: base?page=shop/multiport&userId=7&pageId=9 yields three entries. A URL
				// ending in ? is not parsed, pairs such as a= or =b are skipped, and a repeated
				// key keeps its last value.
				if (inx > 0 && inx < url.length() - 1) {
					String queryStr = url.substring(inx + 1);
					TaoLog.Logd("shop_BannerSection", queryStr);
					String[] kv = queryStr.split("&");
					if (kv != null) {
						for (String s : kv) {
							int eqIndex = s.indexOf("=");
							if (eqIndex > 0 && eqIndex < s.length() - 1) {
								String k = s.substring(0, eqIndex);
								String value = s.substring(eqIndex + 1);
								params.put(k, value);
								TaoLog.Logd("shop_BannerSection", k + ":" + value);
							}
						}
					}
				}
			}  
			if ("shop/multiport".equals(params.get("page"))) {
				String userId = params.get("userId");
				String pageId = params.get("pageId");
				if(TextUtils.isEmpty(userId) || TextUtils.isEmpty(pageId) ){
					break;
				}
				sectionData.sh.requestHomePageData(false,pageId);
				break;
			}
			XRouter.forwardPage(new NavigationRequest().setUri(url));
		} while (false);

	}
}
