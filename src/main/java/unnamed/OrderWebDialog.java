/*
 * Shows a web page in a modal dialog sized as a fraction of the screen, with an optional title and
 * a close button, and reports a close-button close to a CloseAction callback. The constructor
 * builds the dialog and sets up the web view with JavaScript, file access, an intercepting client
 * and a photo-picker JS object. show loads a URL and displays the dialog. The close button sets
 * clickedClose, fires the callback once and tears the dialog down. A layout listener infers
 * whether the soft keyboard is up and posts a ResizeTask that resizes the container and scrolls
 * the page. appendTTID is a separate static helper that sets a URL's ttid parameter from app
 * settings.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.taobao.util.StringUtils;
import android.taobao.util.TaoLog;
import android.taobao.windvane.jsbridge.WVPluginManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.apad.R;
import com.taobao.apad.activity.MainActivity;
import com.taobao.apad.core.APadApplication;
import com.taobao.apad.core.router.XWebView;
import com.taobao.apad.order.ui.OrderWebFragment;
import com.veltara.framework.XAppSettings;

import java.net.URL;

/**
 * 该Dialog主要用来显示加载一个H5页面
 */
public class OrderWebDialog {
	
	public interface CloseAction{
		public void close();
	}
	
	/**
	 * Set only by the close button and cleared in show; the cancel listener fires the callback
	 * only when it is true.
	 */
	private boolean clickedClose = false;
	
	private Dialog dialog = null;
	
	private RelativeLayout container = null;
	private TextView titleView = null;
	private ImageButton closeButton = null;
	private XWebView webView = null;
	
	private CloseAction closeAction = null;
	
	/**
	 * constructor with a interface to close
	 * @param action
	 */
	@SuppressLint("SetJavaScriptEnabled")
	public OrderWebDialog(CloseAction action){
		// Built on MainActivity's current instance, so that activity must exist when this runs;
		// touches outside do not cancel.
		dialog = new Dialog(MainActivity.getInstance(), R.style.order_web_dialog);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnCancelListener(new CancelListener());
		View contentView = LayoutInflater.from(dialog.getContext()).inflate(R.layout.order_web_dialog, null, false);
		
		container = (RelativeLayout)contentView.findViewById(R.id.container); 
		
		container.addOnLayoutChangeListener(new KeyboardLayoutListener());
		
		ScreenInfo info = APadApplication.getScreen();
		// Landscape 1280x800 gives 640 wide by 560 high; portrait 800x1280 gives 560 wide by 400
		// high, both derived from the screen width.
		int contentHeight = (int)(info.height > info.width ? (info.width * 0.5) : (info.height * 0.7));
		int contentWidth = (int)(info.width * 0.5);
		if(info.height > info.width){
			contentWidth = (int)(info.width * 0.7);
			contentHeight = (int)(info.width * 0.5);
		}
		dialog.addContentView(contentView, new LinearLayout.LayoutParams(contentWidth, contentHeight));
		
		//WebView相关
		webView = (XWebView)contentView.findViewById(R.id.out_order_webview);
		
		WebSettings ps = webView.getSettings();
        ps.setAllowFileAccess(true);
        ps.setJavaScriptEnabled(true);
        ps.setUserAgentString(ps.getUserAgentString() + " WindVane/" + "6.3.1"); 
        
        //设置负责拦截的Client
        webView.setWebViewClient(new OrderWebFragment.OrderWebViewClient(MainActivity.getInstance()));
        //不进行过滤
        webView.openUrlFilter(false);
        
        //图片选取相关
		WVPluginManager.registerPlugin("MultiPhotoPicker", PicPickPlugin.class);
		// The plugin class registration and the JS object share the name "MultiPhotoPicker", which
		// page scripts use to reach it.
		webView.addJsObject("MultiPhotoPicker", PicPickPlugin.getInstance());
		
		// Found through the dialog rather than contentView; this works because contentView was
		// already added to the dialog.
		closeButton = (ImageButton)dialog.findViewById(R.id.close_out_order);
		closeButton.setOnClickListener(new CloseClickListener());
		
		titleView = (TextView)contentView.findViewById(R.id.out_order_title);
		closeAction = action;
	}
	
	public OrderWebDialog(){
		this(null);
	}
	
	
	/**
	 * 用来显示标题和加载到webview的页面的url
	 * @param title 标题
	 * @param url 要显示的url
	 */
	public void show(String title, String url){
		//设置标题
		if(StringUtils.isEmpty(title)){
			titleView.setVisibility(View.GONE);
		}else{
			titleView.setText(title);
		}
		// Clearing the flag stops a close-button press from an earlier showing from counting for
		// this one.
		clickedClose = false;
		//加载URL
		webView.clearHistory();
		// History and the old page are cleared before loading, so a reused dialog does not flash
		// the previous page or navigate back to it.
		webView.clearView();
		webView.loadUrl(url);
		dialog.show();
	}
	
	/**
	 * Detaches the web view, so the dialog cannot be shown again afterwards. The callback is
	 * dropped before cancel, so the cancel listener has nothing to fire.
	 */
	public void destory(){
		container.removeView(webView);
		closeAction = null;
		dialog.cancel();
	}
	
	public CloseAction getCloseAction(){
		return closeAction;
	}
	
	public void setCloseAction(CloseAction action){
		closeAction = action;
	}
	
	//在url后面追加ttid
	public static String appendTTID(String url){
		// Both spellings are removed before the settings value is added, so a single lowercase
		// ttid replaces either. With no ttid the URL only passes through UrlBuilder; any exception
		// returns the original URL, and null or empty input is returned unchanged.
		TaoLog.Logi("OrderWebDialog","appendTTID(): --- S ---");
		if(!StringUtils.isEmpty(url)){
			String newUrl = null;
			//获取ttid
			String ttid = null;
			XAppSettings appSettings = APadApplication.me().getSettings();
			if(appSettings != null){
				ttid = appSettings.getTtid();
			}
			try {
				UrlBuilder builder = new UrlBuilder(url);
				if(!StringUtils.isEmpty(ttid)){
					builder.removeParameter("ttid");
					builder.removeParameter("TTID");
					builder.addParameter("ttid", ttid);
				}
				URL javaURL = builder.toJavaURL();
				newUrl = javaURL.toString();
			} catch (Exception e) {
				TaoLog.Logw("OrderWebDialog","appendTTID(): " + e.getMessage());
				newUrl = url;
			}
			TaoLog.Logi("OrderWebDialog","appendTTID(): old: " + url);
			TaoLog.Logi("OrderWebDialog","appendTTID(): new: " + newUrl);
			TaoLog.Logi("OrderWebDialog","appendTTID(): --- E ---");
			return newUrl;
		}
		return url;
	}

	class CancelListener implements DialogInterface.OnCancelListener{

		@Override
		public void onCancel(DialogInterface dialog) {
			// The callback is nulled after it runs, so it fires at most once per assignment.
			if(closeAction != null && clickedClose){
				closeAction.close();
				closeAction = null;
			}
		}
	}
	
	/**
	 * 对键盘显示隐藏的监听，对container的高宽进行重新式的调整（非windowSoftInputMode的调整规则）
	 */
	class KeyboardLayoutListener implements View.OnLayoutChangeListener{
		@Override
		public void onLayoutChange(View v, int left, int top, int right,
				int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
			//对弹出或者隐藏的键盘进行判断，作出对应弹框大小的调整
			ScreenInfo inf = APadApplication.getScreen();
			
			//decide using or not using keyboard;
			InputMethodManager imm = (InputMethodManager) MainActivity.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
			// The boolean from hideSoftInputFromWindow serves as the keyboard-was-up test, and the
			// keyboard is reopened at once when it was up. The thresholds below match those in
			// ResizeTask.
			boolean showKeyboard = imm.hideSoftInputFromWindow(webView.getWindowToken(), 0);
			if(showKeyboard){
				imm.showSoftInput(webView, 0);
			}
			
			Runnable r = null;
			if(showKeyboard){
				//对键盘显示的情况进行分析，
				if(v.getHeight() > (inf.height*0.6)){
					//在上50%的空间无法显示的话，缩小整体大小，整体位置为原始位置的上方
					r = new ResizeTask(true, inf.width, inf.height, v);
				}else if(inf.height > inf.width && v.getHeight() < (inf.height*0.5)){
					//如果整体高度小于上50%的高度，并且高度大于宽度【竖屏】，调整整体大小，整体位置为原始位置的上方
					r = new ResizeTask(true, inf.width, inf.height, v);	
				}
			}else{
				if(v.getHeight() < (inf.height*0.6)){
					//用户点了关闭键盘按钮然后隐藏了键盘
					r = new ResizeTask(false, inf.width, inf.height, v);	
				}
			}
			//run it
			if(r != null){
				// Posted rather than run inline, so the layout params change after the current
				// layout pass; the task checks the height again when it runs.
				v.post(r);
			}
		}
	}
	
	/**
	 * Captures the keyboard state, the screen size and the container; run chooses the resize
	 * branch from the captured keyboard flag.
	 */
	class ResizeTask implements Runnable{
		boolean keyboardWasShown = false;
		int screenWidth = 0;
		int screenHeight = 0;
		View targetView = null;
		
		public ResizeTask(boolean keyboardShown, int screenW, int screenH, View target){
			keyboardWasShown = keyboardShown;
			screenHeight = screenH;
			screenWidth = screenW;
			targetView = target;
		}

		@Override
		public void run() {
			if(keyboardWasShown){
				resizeWithKeyboard();
			}else{
				resizeWithoutKeyboard();
			}
		}

		private void resizeWithKeyboard(){
			int height = targetView.getHeight();
			// Example: portrait 800x1280 with a 900px container exceeds 768, so the container
			// becomes 560x640 and the page scrolls down 320.
			if(height > (screenHeight * 0.6)){
				//在上50%的空间无法显示的话，缩小整体大小，整体位置为原始位置的上方
				ViewGroup.LayoutParams params = targetView.getLayoutParams();
                if(screenHeight > screenWidth){
                	params.width = (int)(screenWidth * 0.7);
                	params.height = (int)(screenHeight * 0.5);
                }else{
                    params.width = (int)(screenWidth * 0.5);
                	params.height = (int)(screenHeight * 0.5);
                }
                targetView.setLayoutParams(params);
                webView.scrollTo(0, (int)(params.height * 0.5));	
			}else if(screenHeight > screenWidth && height < (screenHeight * 0.5)){
				//如果整体高度小于上50%的高度，并且高度大于宽度【竖屏】，调整整体大小，整体位置为原始位置的上方
				//Resize
				ViewGroup.LayoutParams params = targetView.getLayoutParams();
              	params.width = (int)(screenWidth * 0.7);
              	params.height = (int)(screenHeight * 0.5);
				targetView.setLayoutParams(params);
				//向上滚动
				webView.scrollTo(0, (int)(params.height * 0.5));
			}
		}
		
		private void resizeWithoutKeyboard(){
			// Runs only when the container is shorter than 60% of the screen. It restores portrait
			// to 70% width by 50% height and landscape to 50% width by 70% height.
			if(targetView.getHeight() < (screenHeight * 0.6)){
				//用户点了关闭键盘按钮然后隐藏了键盘
				ViewGroup.LayoutParams params = targetView.getLayoutParams();
                if(screenHeight > screenWidth){//竖屏幕
                    params.width = (int)(screenWidth * 0.7);
                    params.height = (int)(screenHeight * 0.5);
                }else{//横屏幕
                    params.width = (int)(screenWidth * 0.5);
                    params.height = (int)(screenHeight * 0.7);
                }
                targetView.setLayoutParams(params);
			}	
		}
	}
	
	class CloseClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			// The callback is fired and cleared before destory, so destory's cancel finds it null
			// and the cancel listener does not call it a second time.
			clickedClose = true;
			if(closeAction != null && clickedClose){
				closeAction.close();
				closeAction = null;
			}
			destory();
		}
	}
}
