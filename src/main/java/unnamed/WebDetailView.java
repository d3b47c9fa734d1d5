/*
 * Popup row whose dropdown holds a web view. bindData fills the row's title and subtitle, and
 * buildContent creates and sizes the web view and exposes a BuyBridge JavaScript object. Each
 * togglePopup loads the bound URL. When the page reports info through the bridge, onSetInfo stores
 * it on the component and closes the popup.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.apad.R;
import com.taobao.apad.core.APadApplication;
import com.taobao.apad.core.router.XWebView;

public class WebDetailView extends PopupPanel implements BuyBridge.InfoListener {

    private WebDetailComponent detailData;
    private XWebView webView;

    @Override
    protected View buildContent() {
        int popupWidth = APadApplication.getScreen().dp2px(300);
        View contentView = View.inflate(getContext(), R.layout.web_detail_view, null);
        webView = (XWebView) contentView.findViewById(R.id.web_detail_webview);
        
        ViewGroup.LayoutParams layoutParams = webView.getLayoutParams();
        // Height is half the shorter screen side and width is 300 dp, so a 1280 by 800 screen
        // gives a height of 400 px. Both sizes are non-zero, so togglePopup shows the popup
        // directly without a measuring pass.
        layoutParams.height = Math.min(APadApplication.getScreen().height, APadApplication.getScreen().width) / 2;
        layoutParams.width = popupWidth;

        setPopupHeight(layoutParams.height);
        setPopupWidth(layoutParams.width);

        if (webView.getSettings() != null) {
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setDisplayZoomControls(false);
            webView.getSettings().setDatabaseEnabled(false);
            webView.getSettings().setLoadsImagesAutomatically(true);
        }

        webView.openUrlFilter(true);
        webView.addJsObject("BuyBridgeComponent", new BuyBridge(this));

        return contentView;
    }

    public WebDetailView(Context context) {
        super(context);
    }

    @Override
    protected void bindData(ComponentData data) {
        detailData = (WebDetailComponent) data;

        setTitle(detailData.getTitle());
        setSubtitle(detailData.getDesc());
    }

    @Override
    public void onSetInfo(String info) {
        detailData.setInfo(info);
        dismissPopup();
    }

    @Override
    protected void togglePopup() {
        super.togglePopup();
        // Loads after super.togglePopup because, on the first open, buildContent called from there
        // is what creates webView.
        webView.loadUrl(detailData.getUrl());
    }
}
