/*
 * Web page fragment for order screens: it fixes its own width, configures the WebView, exposes
 * itself and a photo-picker plugin to page scripts, and takes its url from its arguments. Its
 * nested WebViewClient hands alipay-scheme links to the system as intents and leaves all other
 * links to XWebViewClient.
 */
package com.taobao.apad.order.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.taobao.util.TaoLog;
import android.taobao.windvane.jsbridge.WVPluginManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.taobao.apad.R;
import com.taobao.apad.activity.MainActivity;
import com.taobao.apad.core.router.XWebViewClient;
import com.taobao.apad.web.ui.WebFragment;

import unnamed.PageConfig;
import unnamed.PicPickPlugin;

@PageConfig(isHideNavigationBar = true)
public class OrderWebFragment extends WebFragment {

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Width is fixed to the order_left_multi_grid_width dimension and height to MATCH_PARENT,
		// editing the existing layout params in place or creating new ones if the view has none.
		if (view != null) {
			int orderLeftMultiWidth = (int) getResources().getDimension(
					R.dimen.order_left_multi_grid_width);

			android.view.ViewGroup.LayoutParams lp = view.getLayoutParams();

			if (lp != null) {
				lp.width = orderLeftMultiWidth;
				lp.height = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
			} else {
				view.setLayoutParams(new android.view.ViewGroup.LayoutParams(
						orderLeftMultiWidth,
						android.view.ViewGroup.LayoutParams.MATCH_PARENT));
			}
		}

		// The parent's setup runs only after the size is set; taking the title from the page is
		// then turned off.
		super.onViewCreated(view, savedInstanceState);
		this.setTitleFromWeb(false);
	}

	@Override
	protected void initWebView() {
		Bundle bundle = getArguments();

		WebSettings webSettings = mWebView.getSettings();
		if (webSettings != null) {
			webSettings.setAllowFileAccess(true);// 开启WebView可以进行文件访问的功能
			webSettings.setUseWideViewPort(true);// 支持双击放大、缩小页面内容的功能
			webSettings.setLoadWithOverviewMode(true);// 开启WebView全局缩放的功能
			webSettings.setBuiltInZoomControls(true);// 开启WebView的缩放功能
			// 屏蔽+，- 缩放控件（setBuiltInZoomControls(true)和setDisplayZoomControls分别用于开启内置缩放和缩放控件）
			webSettings.setDisplayZoomControls(false);// 禁止缩放控件
			webSettings.setDatabaseEnabled(false);
		}

		// js接口
		mWebView.supportJavascriptInterface(true);// 开启Js接口的功能
		mWebView.addJavascriptInterface(this, "CheckBody");// 增加Js接口，应用于H5调用本地Java函数的功能
		// The user agent gains a trailing " WindVane/6.3.1" after whatever agent the settings
		// already report.
		String desc = "WindVane/";

		webSettings.setUserAgentString(webSettings.getUserAgentString() + " "
				+ desc + "6.3.1");
		// 设置视图客户端
		OrderWebViewClient taoWebViewClient = new OrderWebViewClient(getActivity());
		mWebView.setWebViewClient(taoWebViewClient);


		// Next, the photo-picker plugin class is registered and an instance is added as a JS
		// object, both under the name MultiPhotoPicker.
		mWebView.openUrlFilter(false);
		// 注册PicPickPlugin
		WVPluginManager.registerPlugin("MultiPhotoPicker", PicPickPlugin.class);
		// 注册JS对象
		mWebView.addJsObject("MultiPhotoPicker", PicPickPlugin.getInstance());

		// With no arguments or no "url" key, rootUrl becomes the empty string.
		rootUrl = (bundle != null && bundle.containsKey("url")) ? bundle.getString("url") : "";
	}

	/**
	 * WebViewClient that opens alipays:, alipayqr: and alipay: links through MainActivity with an
	 * ACTION_VIEW intent and returns true so the WebView does not load them; any other url is
	 * decided by XWebViewClient.
	 */
	public static class OrderWebViewClient extends XWebViewClient {

		public OrderWebViewClient(Context context) {
			super(context);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			boolean flag = true;
			if (url.startsWith("alipays:") || url.startsWith("alipayqr:") || url.startsWith("alipay:")) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				try {
					MainActivity activity = MainActivity.getInstance();
					activity.startActivity(intent);
				} catch (ActivityNotFoundException ae) {
					String msg = "";
					if(ae != null){
						msg = ae.getMessage();
					}else{
						msg = "ActivityNotFoundException";
					}
					// When no app handles the intent, the error is only logged and the method
					// still returns true.
					TaoLog.Logw("OrderWebFragment", "shouldOverrideUrlLoading(): " + msg);
				}
			} else {
				flag = super.shouldOverrideUrlLoading(view, url);
			}
			return flag;
		}
	}

}
