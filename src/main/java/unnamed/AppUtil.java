/*
 * Static helpers that reach the app through the application and main-activity singletons. They
 * read the signed-in user id, build a payment page address from a trade number, order id and
 * session id, and report whether any network is connected. They also compute an edit cursor offset
 * and read screen metrics, orientation and status bar height. The screen helpers go through
 * MainActivity.getInstance(), so that activity must exist with a window attached when they are
 * called.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.view.View;

import com.taobao.apad.activity.MainActivity;
import com.taobao.apad.business.AuthBusiness;
import com.taobao.apad.core.APadApplication;

public class AppUtil {

	/**
	 * Returns an empty string, not null, when either the auth singleton or its account is missing.
	 */
	public static String getUserId() {
		final AuthBusiness authBusiness = AuthBusiness.me();
		if (authBusiness == null) {
			return "";
		}
		final TaoAccount taoAccount = authBusiness.getTaoAccount();
		if (taoAccount == null) {
			return "";
		}
		return taoAccount.userId;
	}

	/**
	 * Returns null unless the trade number, order id and session id are all non-empty. The debug
	 * setting picks one of two hosts, and String.format fills the three %s slots in order: trade
	 * number, order id, session id.
	 */
	public static String getChongzhiUrl(final String tradeNo,
			final String payOrderId) {
		final String sid = AuthBusiness.getSid();
		if (tradeNo == null || tradeNo.length() <= 0 || payOrderId == null
				|| payOrderId.length() <= 0 || sid == null || sid.length() <= 0) {
			return null;
		}
		String chongzhiUrl;
		if (APadApplication.me().getSettings().isDebug()) {
			chongzhiUrl = "https://mali.stable.alipay.net/w/trade_pay.do?alipay_trade_no=%s&pay_order_id=%s&sid=%s&iwRet=true";
		} else {
			chongzhiUrl = "https://mali.alipay.com/w/trade_pay.do?alipay_trade_no=%s&pay_order_id=%s&sid=%s&iwRet=true";
		}
		return String.format(chongzhiUrl, tradeNo, payOrderId, sid);
	}

	// 前网络是否可用
	public static boolean isNetworkAvailable() {
		final ConnectivityManager connectivity = (ConnectivityManager) APadApplication
				.me().getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity == null) {
			return false;
		} else {
			// Returns true as soon as any listed network reports CONNECTED; a null array, or no
			// connected entry, falls through to false.
			final NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * 计算两个字段串不匹配的地方，
	 * 1.都为空，返回0
	 * 2.有一个为空， 返回新字符串长度（最多11）
	 * 3. 不为空，返回开始不匹配地方 否则返回新字符串长度（最多11）
	 * @param originTxt
	 * @param newTxt
	 * @return
	 */
	public static int calCursorOffset(final String originTxt,
			final String newTxt) {
		if(isBlank(originTxt) && isBlank(newTxt)) {
			return 0;
		}
		if(!isBlank(originTxt) && !isBlank(newTxt)) {
			// Only the shared prefix is compared. "abc" and "abd" return 2. "abc" and "abcdef"
			// match throughout and fall to the length rule below, giving 6. A 13-character new
			// text that matches throughout is capped at 11.
			for(int i = 0; i < originTxt.length() && i < newTxt.length(); i++) {
				if(originTxt.charAt(i) != newTxt.charAt(i)) {
					return i;
				}
			}
		}
		return newTxt.length() > 11? 11 : newTxt.length();
	}
	/**
	 * 检测字符串是否为空
	 * @param string
	 * @return
	 */
	public static boolean isBlank(final String string) {
		if(string == null || string.length() <= 0) {
			return true;
		}
		return false;
	}
	/**
	 * 获取屏幕衡量度对象
	 * @return
	 */
	public static DisplayMetrics getScreenMetrics() {
		final DisplayMetrics metrics = new DisplayMetrics();
		MainActivity.getInstance().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics;
	}
	/**
	 * 当前是否是竖屏
	 * @return
	 */
	public static boolean isScreenPortrait() {
		final Configuration config = MainActivity.getInstance().getResources().getConfiguration();
		// The check reduces to ORIENTATION_PORTRAIT; square or undefined orientations also return
		// false.
		if (config.orientation != Configuration.ORIENTATION_LANDSCAPE && config.orientation == Configuration.ORIENTATION_PORTRAIT) {
			return true;
		}
		return false;
	}
	/**
	 * 获取状态栏高度
	 * @return
	 */
	public static int getStatusBarHeight(){
        Rect rect= new Rect();
        final View view=MainActivity.getInstance().getWindow().getDecorView();
             //获取状态栏矩形区域
        view.getWindowVisibleDisplayFrame(rect);
             //状态相高度
        int statusBarHeight = rect.top;
        return statusBarHeight;
    }

}
