/*
 * Handles a banner tap: takes a title and URL from a BoothView or from the view's tags, appends a
 * TTID, and logs a UT click when the URL carries a non-empty locate parameter. It then forwards a
 * navigation request with the title, the URL and key_needua set to true. Nothing happens when the
 * URL is empty.
 */
package unnamed;

import android.os.Bundle;
import android.taobao.util.StringUtils;
import android.taobao.util.TaoLog;
import android.view.View;

import com.taobao.apad.R;

public class BannerItemClickListener implements View.OnClickListener{

	@Override
	public void onClick(View v) {
		TaoLog.Logi("HomeBannerItemClickListener", "onClick(): --- S ---");			
		
		if (v != null) {
			String title = null;
			String url = null;
			// A BoothView supplies its own title and URL; any other view must carry String values
			// under tag_title and tag_navigationURL, or the cast fails.
			if(v instanceof BoothView){
				title = ((BoothView)v).getTitle();
				url = ((BoothView)v).getNavigationUrl();
			}else{
				 title = (String) v.getTag(R.id.tag_title);
				 url = (String) v.getTag(R.id.tag_navigationURL);
			}
			TaoLog.Logi("HomeBannerItemClickListener", "onClick_a(): title: " + title);
			TaoLog.Logi("HomeBannerItemClickListener", "onClick_a(): url: " + url);
			
			if (!StringUtils.isEmpty(url)) {
				// The TTID is appended first, so both the parsed parameters and the forwarded URL
				// come from the same string.
				url = OrderWebDialog.appendTTID(url);
				BannerNavParams params = parseNavParams(url);
				if(params != null && !StringUtils.isEmpty(params.locate)) {
					UtLogger.clickView(params.locate, R.string.ut_home);
				}
				Bundle args = new Bundle();
				args.putString("ARG_TITLE", title);
				args.putString("ARG_URL", url);
				// Unlike LineItemClickListener, the URL is forwarded without appendLocalParameter
				// and key_needua is true.
				args.putBoolean("key_needua", true);
				XRouter.forwardPage(new NavigationRequest().setUri(url).setArgs(args));
			}
		}
		
		TaoLog.Logi("HomeBannerItemClickListener", "onClick(): --- E ---");		
	}

	/**
	 * 分析url信息，获取location信息
	 * 
	 * @param url
	 * @return
	 */
	private BannerNavParams parseNavParams(String url) {
		// Returns null for an empty URL or when UrlBuilder.get gives null; any missing parameter
		// defaults to "".
		BannerNavParams navParams = null;
		if (!StringUtils.isEmpty(url)) {
			UrlBuilder builder = UrlBuilder.get(url);
			if(null != builder) {
				navParams = new BannerNavParams();
				navParams.actParam = builder.getParameter("actparam", "");
				navParams.query = builder.getParameter("query", "");
				navParams.locate = builder.getParameter("locate", "");
				navParams.sprefer = builder.getParameter("sprefer", "");
				navParams.spm = builder.getParameter("spm", "");
			}
		}
		
		return navParams;
	}
	
	
	/**
	 * 导航参数
	 *
	 */
	class BannerNavParams{
		public String locate = null;    //UT埋点名
		public String actParam = null;  //自定义参数
		public String query = null;     //搜索框预显示搜索词
		public String sprefer = null;   //数据来源
		public String spm = null;

		/**
		 * The constructor is private and the class is an inner, non-static class, so only the
		 * enclosing listener creates instances.
		 */
		private BannerNavParams() {
		}
	}
}
