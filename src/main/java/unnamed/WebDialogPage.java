/*
 * Base for pop-up pages that host a web view inside a dialog. show runs initialize, which builds
 * the dialog and binds the web view from its layout. initialize then calls the subclass's
 * setupWebView and loadContent, in that order, before the dialog is displayed. An isSkipped
 * override makes show do nothing. Each dismissal goes through a PageDismissListener, which
 * destroys the web view and unregisters the page from application events. An
 * InterceptorSuccessEvent received while the dialog is showing closes it.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.taobao.apad.R;
import com.taobao.apad.activity.MainActivity;
import com.taobao.apad.core.APadApplication;
import com.taobao.apad.core.router.XWebView;

/**
 * 包含有webview的弹出页面
 *
 */
public abstract class WebDialogPage {
    protected Bundle arguments;
    protected XWebView webView;

    protected Dialog dialog2;
    /**
     * Only the value "pop" makes setupDialog build the dialog; any other mode leaves dialog2 as it
     * was.
     */
    private String pagemode = "pop";

    private RelativeLayout.LayoutParams layoutParams;

    public void setPagemode(String pagemode) {
        this.pagemode = pagemode;
    }

    /**
     * 销毁webview并将注册进去的监听者移除
     */
    final void release() {
        if (webView != null) {
            webView.destroy();
        }

        APadApplication.me().unregisterEventListener(this);
    }

    public XWebView getWebview() {
        return webView;
    }

    protected abstract void setupWebView();

    protected abstract void loadContent();

    protected void setupDialog() {
        if (layoutParams == null) {
            ScreenInfo screen = APadApplication.getScreen();
            layoutParams = new RelativeLayout.LayoutParams(screen.width / 2 - 60, RelativeLayout.LayoutParams.MATCH_PARENT);
        }
        if ("pop".equals(pagemode)) {
            dialog2 = new Dialog(MainActivity.getInstance(), R.style.common_dialog_two);
            dialog2.setCanceledOnTouchOutside(false);

            // Installs the release wrapper immediately, so even a dismissal without a custom
            // listener frees the web view.
            setDismissListener(null);

            View dialog2Layout = LayoutInflater.from(dialog2.getContext()).inflate(R.layout.dialog2_layout, null, false);
            ScreenInfo screen = APadApplication.getScreen();
            // Content is half the screen wide and 85% of its height. Example: a 1280x800 screen
            // gives 640x680.
            dialog2.addContentView(dialog2Layout, new RelativeLayout.LayoutParams(screen.width / 2, (int) (screen.height * 0.85)));

            ImageView closeBtn = (ImageView) dialog2.findViewById(R.id.dialog2_close_btn);
            closeBtn.setOnClickListener(new CloseClickListener2(this));
        }
        // 事件处理方法按名称注册
        APadApplication.me().registerEventListener(InterceptorSuccessEvent.class, this, "OnInterceptorSuccessEvent");
    }

    /**
     * Registered by method name in setupDialog, so renaming this method would stop it from being
     * called.
     */
    public void OnInterceptorSuccessEvent(InterceptorSuccessEvent event) {
        // Ignores the event unless this page's dialog exists and is showing.
        if (event != null && dialog2 != null && dialog2.isShowing()) {
            dialog2.dismiss();
        }
    }

    protected void bindWebView() {
        webView = (XWebView) dialog2.findViewById(R.id.webview_dialog2);
    }

    public void setArguments(Bundle bundle) {
        this.arguments = bundle;
    }

    public Bundle getArgument() {
        return this.arguments;
    }

    protected String getArgumentString(String key) {
        // Returns null when no arguments were set or the key is absent.
        return arguments == null ? null : arguments.getString(key);
    }

    private void initialize() {

        if (!isSkipped()) {
            setupDialog();
            bindWebView();
            setupWebView();
            loadContent();
        }
    }

    protected boolean isSkipped() {
        return false;
    }

    public boolean show() {
        // A skipped page reports success without building or showing anything.
        if (isSkipped()) {
            return true;
        }
        initialize();
        dialog2.show();

        UtLogger.enterPage(this.getClass());
        return true;
    }

    public void setDismissListener(DialogInterface.OnDismissListener listener) {
        // Each call replaces the previous dismiss listener, so only the latest wrapped listener
        // runs, while release always runs.
        dialog2.setOnDismissListener(new PageDismissListener(this, listener));
    }

    /**
     * Swaps in the given listener before dismissing, so it is the one called rather than an
     * earlier one.
     */
    public void close(DialogInterface.OnDismissListener listener) {
        setDismissListener(listener);
        dialog2.dismiss();
    }

    public void close() {
        dialog2.dismiss();
    }

    public boolean isShow() {
        if (dialog2 != null) {
            return dialog2.isShowing();
        }
        return false;
    }

}
