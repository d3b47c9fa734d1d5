/*
 * Shows the page named by the check_url argument in a pop-up dialog and collects business events
 * to retry once the check is passed. show builds the dialog and web view through loadContent, then
 * displays it. The web view client then flags success and closes the dialog. The dismiss listener
 * retries or discards the collected events.
 */
package unnamed;

import android.taobao.util.TaoLog;
import android.webkit.CookieManager;

import com.taobao.apad.R;
import com.taobao.apad.activity.MainActivity;
import com.taobao.apad.core.router.XWebView;
import com.veltara.framework.event.BusinessEvent;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 检查码管理器
 */
public class CheckCodeWindow extends WebDialogPage {
    boolean checkPassed = false;
    /**
     * Wrapped as a synchronized list, so each single add, get or clear call is thread safe.
     */
    List<BusinessEvent> retryEvents = Collections.synchronizedList(new LinkedList<BusinessEvent>());

    @Override 
    protected void  setupWebView(){
        setupDialog();
        // Replaces the plain dismiss listener set in setupDialog with the retry logic; the
        // page-release wrapper still runs first.
        setDismissListener(new CheckCodeDismissListener(this));
        webView = (XWebView) dialog2.findViewById(R.id.webview_dialog2);
        // 开启浏览器cookie管理
        CookieManager.getInstance().setAcceptCookie(true);
        webView.setWebViewClient(new CheckCodeWebViewClient(this, MainActivity.getInstance()));
    }

    protected void loadContent(){
        TaoLog.Logd("CheckCodeWindow","beforeLoading:"+CookieManager.getInstance().getCookie(".shop.example"));
        setupWebView();
        webView.loadUrl(getArgumentString("check_url"));
    }

    @Override
    public boolean show() {
        loadContent();
        dialog2.show();

        return true;
    }

    public boolean isShowing() {
    	return (dialog2 == null) ? false : dialog2.isShowing();
    }
 
    public void addRetryEvent(BusinessEvent event) {
    	retryEvents.add(event);
    }

    
}
