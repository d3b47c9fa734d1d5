/*
 * Handles a line item tap: takes a title and URL from a BoothView or from the view's tags, appends
 * a TTID, and logs a UT click when a locate parameter is present. It then forwards a navigation
 * request whose URL also gets local parameters, with key_needua set to false. Nothing happens when
 * the URL is empty.
 */
package unnamed;

import android.os.Bundle;
import android.taobao.util.StringUtils;
import android.taobao.util.TaoLog;
import android.view.View;

import com.taobao.apad.R;

public class LineItemClickListener implements View.OnClickListener{

	@Override
	public void onClick(View v) {
		TaoLog.Logi("HomeLineItemClickListener", "onClick(): --- S ---");	
		
		if (v != null) {
			
			String title = null;
			String url = null;
			if(v instanceof BoothView){
				title = ((BoothView)v).getTitle();
				url = ((BoothView)v).getNavigationUrl();
			}else{
				 title = (String) v.getTag(R.id.tag_title);
				 url = (String) v.getTag(R.id.tag_navigationURL);
			}
			TaoLog.Logi("HomeLineItemClickListener", "onClick_a(): title: " + title);
			TaoLog.Logi("HomeLineItemClickListener", "onClick_a(): url: " + url);
			
			if (!StringUtils.isEmpty(url)) {
				// The TTID is appended before parsing, so the locate value is read from the same
				// URL that is later extended.
				url = OrderWebDialog.appendTTID(url);
				LineNavParams params = parseNavParams(url);
				
				if (params != null && !StringUtils.isEmpty(params.locate)) {
					// 发送ut
					UtLogger.clickView(params.locate, R.string.ut_home);
				}
				// Local parameters are added only to the forwarded URL and title bundle, not to
				// the URL parsed for UT.
				String localUrl = UrlUtils.appendLocalParameter(url);
				Bundle args = new Bundle();
				args.putString("ARG_TITLE", title);
				args.putString("ARG_URL", localUrl);
				args.putBoolean("key_needua", false);
				XRouter.forwardPage(new NavigationRequest().setUri(localUrl).setArgs(args));
			}
		}
		
		TaoLog.Logi("HomeLineItemClickListener", "onClick(): --- E ---");		
	}

	/**
	 * 分析url信息，获取location信息
	 * 
	 * @param url
	 * @return
	 */
	private LineNavParams parseNavParams(String url) {
		// Returns null for an empty URL or when UrlBuilder.get gives null; any missing parameter
		// defaults to "".
		LineNavParams navParams = null;
		if (!StringUtils.isEmpty(url)) {
			UrlBuilder builder = UrlBuilder.get(url);
			if(null != builder) {
				navParams = new LineNavParams();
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
	class LineNavParams{
		public String locate = null;    //UT埋点名
		public String actParam = null;  //自定义参数
		public String query = null;     //搜索框预显示搜索词
		public String sprefer = null;   //数据来源
		public String spm = null;

		/**
		 * The constructor is private and the class is an inner, non-static class, so only the
		 * enclosing listener creates instances.
		 */
		private LineNavParams() {
		}
	}
}
