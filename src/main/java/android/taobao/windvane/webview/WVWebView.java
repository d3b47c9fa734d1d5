/*
 * A WebView with JavaScript and DOM storage on, a main-thread Handler, long-press image saving and
 * file chooser support. Every constructor runs init, which installs the long-click listener, the
 * image-save click listener and WVWebChromeClient. The host Activity must forward onActivityResult
 * so the page receives the chosen files.
 */
package android.taobao.windvane.webview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.taobao.windvane.util.ImageTool;
import android.taobao.windvane.view.PopupWindowController;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import unnamed.ImageSaveClickListener;
import unnamed.JsEvaluateTask;
import unnamed.WebViewLongClickListener;

/**
 * 带JS桥、长按保存图片和文件选择的WebView
 */
public class WVWebView extends WebView implements Handler.Callback {
    /** 文件选择的请求码 */
    public static final int FILE_CHOOSER_REQUEST = 4001;

    public Context context;
    public Handler mHandler;
    public String mImageUrl;
    public String[] mPopupMenuTags = { "保存到相册" };
    public PopupWindowController mPopupController;
    public View.OnClickListener popupClickListener;
    public boolean longPressSaveImage = true;
    private boolean supportJsInterface = false;
    /**
     * Named objects for H5 calls; adding the same name again replaces the earlier object.
     */
    private final Map<String, Object> jsObjects = new HashMap<String, Object>();
    /**
     * At most one pending chooser request. WVWebChromeClient sets it, and it is cleared after one
     * result.
     */
    ValueCallback<Uri[]> filePathCallback;

    public WVWebView(Context context) {
        super(context);
        init(context);
    }

    public WVWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WVWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Bound to the main looper with this view as callback, so its messages run on the UI
        // thread.
        mHandler = new Handler(Looper.getMainLooper(), this);
        WebSettings settings = getSettings();
        if (settings != null) {
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
        }
        popupClickListener = new ImageSaveClickListener(this);
        setOnLongClickListener(new WebViewLongClickListener(this));
        // Replacing this chrome client later drops the prompt bridge and the file chooser
        // handling.
        setWebChromeClient(new WVWebChromeClient(context));
    }

    public Handler getWVHandler() {
        return mHandler;
    }

    /**
     * 注册H5可调用的对象，名称与页面调用时的对象名一致
     */
    public void addJsObject(String name, Object obj) {
        jsObjects.put(name, obj);
    }

    public Object getJsObject(String name) {
        return jsObjects.get(name);
    }

    /**
     * 打开后addJavascriptInterface才生效
     */
    public void supportJavascriptInterface(boolean support) {
        supportJsInterface = support;
    }

    @Override
    public void addJavascriptInterface(Object obj, String name) {
        // Calls made before supportJavascriptInterface(true) are dropped, not deferred.
        if (supportJsInterface) {
            super.addJavascriptInterface(obj, name);
        }
    }

    /**
     * 非主线程调用时转到主线程执行
     */
    public void evaluateJavascript(String script) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // From other threads the call is posted and runs later. On the main thread it runs at
            // once with no result callback.
            mHandler.post(new JsEvaluateTask(this, script));
        } else {
            super.evaluateJavascript(script, null);
        }
    }

    void setFilePathCallback(ValueCallback<Uri[]> callback) {
        if (filePathCallback != null) {
            // Resolving the old request with null tells the page that its earlier request produced
            // no files.
            filePathCallback.onReceiveValue(null);
        }
        filePathCallback = callback;
    }

    /**
     * 把文件选择的结果交给页面
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == FILE_CHOOSER_REQUEST && filePathCallback != null) {
            // parseResult gives the chosen Uris or null. The callback is cleared, so a later
            // result with the same code is ignored.
            filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            filePathCallback = null;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == ImageTool.SAVE_SUCCESS || msg.what == ImageTool.SAVE_FAILED) {
            Toast.makeText(context, msg.what == ImageTool.SAVE_SUCCESS ? "图片已保存到相册" : "图片保存失败",
                    Toast.LENGTH_SHORT).show();
            return true;
        }
        // false lets the Handler's own handleMessage see other messages.
        return false;
    }
}
