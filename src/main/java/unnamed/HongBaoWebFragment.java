/*
 * Shows a full-screen web page with a home button and a progress bar, on a layout inflated in
 * onCreateView and wired up in onViewCreated. The page URL and interceptor options come from the
 * fragment arguments, and page events arrive through the inner listener. That listener moves the
 * progress bar and, when a page ends, injects script that reports whether the body is nearly
 * empty.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.taobao.util.TaoLog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import com.taobao.apad.R;
import com.taobao.apad.core.router.XWebView;
import com.taobao.apad.home.ui.HomeFragment;
import com.taobao.apad.web.ui.WebFragment;

@SuppressLint("InflateParams")
@PageConfig(utName = R.string.ut_hongbao1212, isHideNavigationBar = true, isGuide = false, isRoot = false, isChildRoot = true)
public class HongBaoWebFragment extends WebFragment {

	protected ProgressBar progressBar = null;
	protected Button homeButton = null;
	protected String url;

	@Override
	public View onCreateView(LayoutInflater layoutRes, ViewGroup viewGroup,
			Bundle savedInstanceState) {
		View contentView = null;
		try {
			contentView = layoutRes.inflate(R.layout.pad_hongbao1212_web_main,
					null);
		} catch (Throwable e) {
			TaoLog.Loge("HongBao1212WebFragment", "onCreateView(): inflater ERROR");
			// If inflation fails, a bare View stands in so the fragment still returns a view.
			contentView = new View(getActivity());
		}

		return contentView;
	}

	@Override
	public void onViewCreated(View contentView, Bundle savedInstanceState) {
		homeButton = (Button) contentView.findViewById(R.id.HomeBtn);
		homeButton.setOnClickListener(this);

		progressBar = (ProgressBar) contentView
				.findViewById(R.id.web_progress_bar);

		mWebView = (XWebView) contentView.findViewById(R.id.main_webview);
		mWebView.setOnWebListener(new WebEventListener());
		// The web view is assigned before initWebView runs, so initialisation sees the view from
		// this layout.
		this.initWebView();

		try {
			Bundle bundle = this.getArguments();
			if (bundle != null) {
				url = bundle.getString("ARG_URL");
				TaoLog.Logi("HongBao1212WebFragment", "onViewCreated(): url: " + url);
				if (!TextUtils.isEmpty(url)) {
					// The close code and URL-filter flag are applied before loadUrl so they take
					// effect for the first page.
					if (bundle.containsKey("ARG_CLOSECODE")) {
						mWebView.closeInterceptorByCode(bundle.getInt("ARG_CLOSECODE"));
					}
					if (bundle.containsKey("ARG_CLOSERLFILTER")
							&& bundle.getBoolean("ARG_CLOSERLFILTER")) {
						mWebView.openUrlFilter(false);
					}
					mWebView.loadUrl(UrlUtils.appendLocalParameter(url));
				}
			}
		} catch (Exception e) {
			TaoLog.Loge("HongBao1212WebFragment", "onViewCreated(): EXCEPTION: " + e.getMessage());
		}
	}

	@Override
	public void onDestroyView() {
		progressBar = null;
		homeButton = null;
		// Views are cleared before the superclass tears down, so the listener's isVisible checks
		// gate any later use of progressBar.
		super.onDestroyView();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.HomeBtn:
			PageNavigator.getInstance().forwardPage(HomeFragment.class, null);
			break;
		}
	}
	
	class WebEventListener implements XWebView.OnWebListener {
		@Override
		public void onProgressChange(int progress) {
			if (isVisible()) {
				// Progress is capped at 100, and the bar hides once it reaches 100: 60 shows at
				// 60, 100 hides it.
				progressBar.setProgress(100 > progress ? progress : 100);
				progressBar.setVisibility(100 > progress ? View.VISIBLE
						: View.GONE);
			}
		}

		@Override
		public void onPageStart(String url) {
			if (isVisible()) {
				progressBar.setProgress(0);
				progressBar.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onReceiveTitle(String title) {
		}

		@Override
		public void onPageEnd(String url) {
			if (null != mWebView) {
				// Defines check() in the page, which returns the string 'true' when the body HTML
				// is shorter than 20 characters.
				mWebView.loadUrl("javascript:var newscript = document.createElement(\"script\");"
						+ "function check(){if(document.body.innerHTML.length<20){return 'true';}else{return 'false';}}"
						+ "document.body.appendChild(newscript);");
				// Passes that result to the page-side object window.CheckBody; this call relies on
				// the script above having run first.
				mWebView.loadUrl("javascript:window.CheckBody.checkBody(check())");
			}
		}
	}
}
