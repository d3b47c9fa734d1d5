/*
 * Starts and finishes an in-app payment through static methods. These share one private singleton
 * that holds three pieces of state: a paying flag, the current AlipayEvent and an optional
 * PayCallback. Each pay overload checks its input and passes on to startPay, which refuses to
 * start while a payment is in progress, records the event and callback, and posts the event on the
 * application bus. afterPay must be called with the result Intent to close the cycle: it
 * navigates, logs, reports errors and notifies the callback, then clears the event and the paying
 * flag. getTaobaoOrderInfo turns an event back into an order string for error reports.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.taobao.util.NetWork;
import android.text.TextUtils;

import com.alipay.android.app.pay.GlobalConstant;
import com.taobao.apad.R;
import com.taobao.apad.activity.MainActivity;
import com.taobao.apad.business.AuthBusiness;
import com.taobao.apad.chongzhi.ui.ChongzhiFlowFragment;
import com.taobao.apad.chongzhi.ui.ChongzhiMobileFragment;
import com.taobao.apad.core.APadApplication;
import com.taobao.apad.core.settings.APadSettings;
import com.taobao.apad.order.ui.OrderManagerFragment;
import com.taobao.apad.trade.ui.NewTradeFragment;

import java.lang.reflect.Field;

public class AlipayHelper {
	/**
	 * Receives the raw resultStatus, memo and result extras of the payment result;
	 * dispatchCallback calls exactly one of the two methods per delivered result.
	 */
	public static interface PayCallback {
		public void onPaySuccess(String resultStatus, String memo, String result);

		public void onPayFailed(String resultStatus, String memo, String result);
	}

	/**
	 * Holds one payment request without setters; the shown pay overloads fill either signstr or
	 * tradeNos, never both, and the event stays current until afterPay clears it.
	 */
	public static class AlipayEvent extends BaseEvent {

		private int utPageId;
		private String tradeNos;
		private String payPhaseId;
		private String signstr;
		private boolean invokedByWeb; // 来自Web
		private String succUrl; // 支付成功返回url
		private String errorUrl; // 支付失败返回url

		/**
		 * 支付事件
		 * 
		 * @param utPageId
		 *            支付页面Id
		 * @param tradeNos
		 *            组合支付订单号
		 */
		public AlipayEvent(int utPageId, String tradeNos, String payPhaseId, String signstr,
				boolean invokedByWeb, String succUrl, String errorUrl) {
			super();
			this.utPageId = utPageId;
			this.tradeNos = tradeNos;
			this.payPhaseId = payPhaseId;
			this.signstr = signstr;
			this.invokedByWeb = invokedByWeb;
			this.succUrl = succUrl;
			this.errorUrl = errorUrl;
		}

		/**
		 * 开始支付时传入的tradeNos参数
		 * 
		 * @return Returns the tradeNos.
		 */
		public String getTradeNos() {
			return tradeNos;
		}

		/**
		 * 开始支付时传入的signstr参数
		 * 
		 * @return Returns the signstr.
		 */
		public String getSignstr() {
			return signstr;
		}

		/**
		 * 是否是web发起的支付
		 * 
		 * @return Returns the invokedByWeb.
		 */
		public boolean isInvokedByWeb() {
			return invokedByWeb;
		}

		/**
		 * 开始支付时传入的succUrl参数
		 * 
		 * @return Returns the succUrl.
		 */
		public String getSuccUrl() {
			return succUrl;
		}

		/**
		 * 开始支付时传入的errorUrl参数
		 * 
		 * @return Returns the errorUrl.
		 */
		public String getErrorUrl() {
			return errorUrl;
		}

		/**
		 * 开始支付所属的页面id
		 * 
		 * @return int 返回类型
		 */
		public int getUtPageId() {
			return utPageId;
		}

		/**
		 * @return Returns the payPhaseId.
		 */
		public String getPayPhaseId() {
			return payPhaseId;
		}

		@Override
		public String toString() {
			return "AlipayEvent [utPageId=" + utPageId + ", tradeNos=" + tradeNos + ", payPhaseId="
					+ payPhaseId + ", signstr=" + signstr + ", isInvokedByWeb=" + invokedByWeb
					+ ", succUrl=" + succUrl + ", errorUrl=" + errorUrl + "]";
		}

	}

	/**
	 * The instance is created in a static initialiser at class load, so this does not return null;
	 * every state accessor below reads or writes its fields.
	 */
	private static AlipayHelper getInstance() {
		return instance;
	}

	public static void pay(int utPageId, String signstr) {
		pay(utPageId, signstr, (PayCallback) null);
	}

	public static void pay(int utPageId, String signstr, PayCallback payCallback) {
		// Returns silently, with no toast and no callback, when the page id is not positive or
		// signstr is null or empty, so the caller gets no signal.
		if (utPageId <= 0 || signstr == null || signstr.length() <= 0)
			return;

		startPay(utPageId, null, null, signstr, false, null, null, payCallback);
	}

	public static void pay(int utPageId, String tradeNos, String payPhaseId) {
		pay(utPageId, tradeNos, payPhaseId, null);
	}

	public static void pay(int utPageId, String tradeNos, String payPhaseId,
			PayCallback payCallback) {
		// Same silent rejection for an empty tradeNos; payPhaseId may be null and is later
		// replaced by an empty string in buildOrderInfo.
		if (utPageId <= 0 || tradeNos == null || tradeNos.length() <= 0)
			return;

		startPay(utPageId, tradeNos, payPhaseId, null, false, null, null, payCallback);
	}

	/**
	 * Web-started payment reading signstr, backurl and unsuccessurl from the bundle; unlike the
	 * other overloads utPageId is not checked, so 0 or less can reach the event and reportPayError
	 * then substitutes the web page id.
	 */
	public static void pay(int utPageId, Bundle bundle) {
		if (bundle == null)
			return;

		String signstr = bundle.getString("signstr");
		String backUrl = bundle.getString("backurl");
		String unsuccessUrl = bundle.getString("unsuccessurl");

		if (signstr == null || signstr.length() <= 0)
			return;

		startPay(utPageId, null, null, signstr, true, backUrl, unsuccessUrl, null);
	}

	private static void startPay(int pageid, String tradeNos, String payPhaseId, String signstr,
			boolean isInvokedByWeb, String succUrl, String errorUrl, PayCallback payCallback) {
		// With no network only a toast is shown and the paying flag stays unchanged, so a later
		// call can still start.
		if (!NetWork.isNetworkAvailable(MainActivity.getInstance()))
			ToastHelper.showTip(R.string.common_toast_network_error);
		else if (!isPaying()) {
			// The flag is set before anything else so any repeated call before afterPay is
			// rejected.
			setPaying(true);
			setCallback(payCallback);
			// In the waptest environment the gateway constant is rewritten before the event is
			// posted.
			if (isWapTestEnv())
				switchToTestGateway();
			AlipayEvent taobaoevent = new AlipayEvent(pageid, tradeNos, payPhaseId, signstr,
					isInvokedByWeb, succUrl, errorUrl);
			setCurrentEvent(taobaoevent);
			// Posting the event hands the payment off; nothing here waits, and the result arrives
			// later through afterPay.
			APadApplication.me().postEvent(taobaoevent);
		}
	}

	/**
	 * Order matters: dispatchReturn and reportPayError read the current event, so it is cleared
	 * only after them, and paying is reset last. With a null Intent navigation, error report and
	 * callback are skipped, reportPayResult may log status 4000, and state is still reset.
	 */
	public static void afterPay(Intent data) {
		dispatchReturn(data);
		reportPayResult(data);
		reportPayError(data);
		dispatchCallback(data);
		setCurrentEvent(null);
		setPaying(false);
	}

	private static void reportPayError(Intent data) {
		// 支付宝消息异常上报
		if (data != null && !isPaySuccess(data) && !isPayCancelled(data)) {
			AlipayEvent taobaoEvent = getCurrentEvent();
			if (taobaoEvent != null) {
				int utPageId = taobaoEvent.getUtPageId();
				// A page id of 0 or less, as the web overload may pass, falls back to
				// R.string.ut_web.
				if (utPageId <= 0) {
					utPageId = R.string.ut_web;
				}
				UtLogger.errorAvailability(utPageId, "to_alipay_fail", "to alipay error",
						getTaobaoOrderInfo(taobaoEvent));
			}
		}
	}

	private static void reportPayResult(Intent data) {
		Class<? extends Fragment> pageClass = getCurrentPageClass();
		// Only results arriving while the trade or order manager page is on screen are logged;
		// classes are compared exactly, so subclasses do not match, and codes other than the four
		// below are not logged.
		if (pageClass == NewTradeFragment.class
				|| pageClass == OrderManagerFragment.class
				) {
			int resultStatus = getResultStatus(data);
			if (resultStatus == 9000) {
				//pay success
				UtLogger.commitSuccess("Page_Pay", "Alipay");
			} else if(resultStatus == 6001){
				//user cancel
				UtLogger.commitFail("Page_Pay", "Alipay", "6001", "用户中途取消");
			}else if(resultStatus == 6002){
				//network error
				UtLogger.commitFail("Page_Pay", "Alipay", "6002", "网络失败");
			}else if(resultStatus == 4000){
				//pay error
				UtLogger.commitFail("Page_Pay", "Alipay", "4000", "支付失败");
			}
		}
	}
	
	private static void dispatchCallback(Intent data) {
		if(data != null){
			PayCallback callback = getCallback();
			if(callback != null){
				// Extras are passed unchanged as strings; success is decided by the parsed status
				// being 9000.
				String resultStatus = data.getStringExtra("resultStatus");
				String resultCode = data.getStringExtra("memo");
				String resultMsg = data.getStringExtra("result");
				
				if(isPaySuccess(data)){
					callback.onPaySuccess(resultStatus, resultCode, resultMsg);
				}else{
					callback.onPayFailed(resultStatus, resultCode, resultMsg);
				}
				
				// Cleared after one delivery so it cannot fire for a later payment; with a null
				// Intent it stays set until startPay overwrites it.
				setCallback(null);
			}
		}
	}
	
	private static void dispatchReturn(Intent data) {
		if (data == null)
			return;
		AlipayEvent taobaoEvent = getCurrentEvent();
		if (taobaoEvent == null)
			return;
		// Web-started payments go back through the web view, all others through native navigation.
		if (taobaoEvent.isInvokedByWeb())
			navigateWebReturn(data);
		else
			navigateAfterPay(data);
	}

	/**
	 * 原生支付后跳转
	 * 
	 * @param data
	 */
	private static void navigateAfterPay(Intent data) {
		// Decided by the page on screen when the result arrives. The trade page is left whatever
		// the result, the order manager page gets a mode event only on success, and recharge pages
		// refresh.
		Class<? extends Fragment> pageClass = getCurrentPageClass();
		if (pageClass == NewTradeFragment.class) {
			XRouter.back();
		} else if (pageClass == OrderManagerFragment.class) {
			if(data != null){
				if (isPaySuccess(data)) {
					ModeEvent.post(OrderStatus.None);
				}
			}
		} else if (pageClass == ChongzhiFlowFragment.class) {
			((ChongzhiFlowFragment) XRouter.getCurrentPage()).refresh();
		} else if (pageClass == ChongzhiMobileFragment.class) {
			((ChongzhiMobileFragment) XRouter.getCurrentPage()).refresh();
		}
	}

	/**
	 * 网页支付后跳转
	 * 
	 * @param data
	 */
	private static void navigateWebReturn(Intent data) {
		// Only reached from dispatchReturn after the event was checked for null, so no check is
		// repeated here.
		AlipayEvent taobaoEvent = getCurrentEvent();
		String succUrl = taobaoEvent.getSuccUrl();
		String errorUrl = taobaoEvent.getErrorUrl();
		// Success with no succUrl opens the order manager page; failure with no errorUrl reloads
		// the current web page.
		if (isPaySuccess(data)) {
			if (succUrl != null && succUrl.length() > 0)
				WebViewStack.load(succUrl, true);
			else
				XRouter.forwardPage(new NavigationRequest(OrderManagerFragment.class));
		} else if (errorUrl != null && errorUrl.length() > 0)
			WebViewStack.load(errorUrl, true);
		else
			WebViewStack.reLoad();
	}

	/**
	 * 获取当前页面类
	 * 
	 * @return Class<? extends Fragment> 返回类型
	 */
	private static Class<? extends Fragment> getCurrentPageClass() {
		Fragment page = XRouter.getCurrentPage();
		return page != null ? page.getClass() : null;
	}

	/**
	 * 获取支付结果码
	 * 
	 * @param data
	 * @return int 返回类型
	 */
	private static int getResultStatus(Intent data) {
		// Defaults to 4000, the failure code, so a null Intent, a missing extra or a non-numeric
		// value all count as failure; "9000" gives 9000, while null makes parseInt throw and
		// yields 4000.
		int status = 4000;
		if (data != null) {
			String result = data.getStringExtra("resultStatus");
			try {
				status = Integer.parseInt(result);
			} catch (Exception e) {
				status = 4000;
			}
		}
		return status;
	}

	/**
	 * 是否支付成功
	 * 
	 * @param data
	 * @return boolean 返回类型
	 */
	private static boolean isPaySuccess(Intent data) {
		int reultStatus = getResultStatus(data);
		return reultStatus == 9000;
	}

	/**
	 * 是否用户取消支付
	 * 
	 * @param data
	 * @return boolean 返回类型
	 */
	private static boolean isPayCancelled(Intent data) {
		int reultStatus = getResultStatus(data);
		return reultStatus == 6001;
	}

	/**
	 * 设置是否正在支付
	 * 
	 * @param paying
	 */
	private static void setPaying(boolean paying) {
		getInstance().paying = paying;
	}

	/**
	 * 设置当前支付事件
	 * 
	 * @param event
	 */
	private static void setCurrentEvent(AlipayEvent event) {
		getInstance().currentEvent = event;
	}

	/**
	 * 是否正在支付
	 * 
	 * @return boolean 返回类型
	 */
	public static boolean isPaying() {
		return getInstance().paying;
	}

	private static AlipayEvent getCurrentEvent() {
		return getInstance().currentEvent;
	}
	
	private static void setCallback(PayCallback payCallback){
		getInstance().payCallback = payCallback;
	}
	
	private static PayCallback getCallback(){
		return getInstance().payCallback;
	}

	private static boolean isWapTestEnv() {
		// Calling equals on the literal keeps a null environment from throwing.
		return "waptest".equals(APadApplication.me().getSettings().getEnvironment());
	}

	/**
	 * Overwrites the static HTTP_URL field of the payment SDK's GlobalConstant by reflection; any
	 * failure, such as a missing or inaccessible field, is only printed and payment goes on with
	 * the existing gateway.
	 */
	private static void switchToTestGateway() {
		Field field = null;
		try {
			field = GlobalConstant.class.getDeclaredField("HTTP_URL");
			field.set(
					null,
					"https://mobiletestabc.alipaydev.com/mobileclientgw/stable/gateway.do");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Prefers the signed string; otherwise builds the parameter string from tradeNos, and returns
	 * null when the event is null or neither value is present.
	 */
	public static String getTaobaoOrderInfo(AlipayEvent taobaoEvent) {
		String orderInfo = null;

		if (taobaoEvent != null) {
			String signstr = taobaoEvent.getSignstr();
			if (signstr != null && signstr.length() > 0) {
				orderInfo = signstr;
			} else {
				String tradeNos = taobaoEvent.getTradeNos();
				String payPhaseId = taobaoEvent.getPayPhaseId();
				if (tradeNos != null && tradeNos.length() > 0) {
					orderInfo = buildOrderInfo(tradeNos, payPhaseId);
				}
			}
		}

		return orderInfo;
	}
	
	private static String buildOrderInfo(String tradeNos, String payPhaseId){
		// A null phase id becomes an empty string so the output shows pay_phase_id="" rather than
		// null; the session id from AuthBusiness is sent as extern_token.
		return buildTradeParams(tradeNos, payPhaseId == null ? "" : payPhaseId, AuthBusiness.getSid(), "PARTNER_TAOBAO_ORDER");
	}
	
	/**
	 * Joins key="value" pairs with &, with values not escaped; trade 123, sid s and no phase give
	 * trade_no="123"&extern_token="s"&pay_phase_id=""&partner="…" followed by the app name and
	 * appenv pairs.
	 */
	private static String buildTradeParams(String trade_no,
			String pay_phase_id, String extern_token, String partner) {
		StringBuilder sb = new StringBuilder();
		sb.append("trade_no=\"").append(trade_no).append("\"&");
		sb.append("extern_token=\"").append(extern_token).append("\"&");
		sb.append("pay_phase_id=\"").append(pay_phase_id).append("\"&");
		sb.append("partner=\"").append(partner).append("\"");
		String extraParams = buildExtraParams();
		// buildExtraParams always starts with &, so this check always passes.
		if (!TextUtils.isEmpty(extraParams))
			sb.append(extraParams);
		return sb.toString();
	}
	
	private static String buildExtraParams(){
		StringBuffer extra = new StringBuffer();
		APadSettings settings = APadApplication.me().getSettings();
		extra.append("&").append(buildAppNameParam(settings))
				.append("&").append(buildEnvParam(settings));
		
		return extra.toString();
	}
	
	private static String buildAppNameParam(APadSettings settings){
		StringBuffer sb = new StringBuffer();
		sb.append("app_name=\"")
				.append(settings.getAppENName())
				.append("\"");
		return sb.toString();
	}
	
	private static String buildEnvParam(APadSettings settings){
		StringBuffer sb = new StringBuffer();
		// Packs three settings into one quoted value separated by ^, such as
		// appenv="appid=T^system=apad^version=V" for ttid T and version V.
		sb.append("appenv=\"")
				.append("appid=")
				.append(settings.getTtid())
				.append("^")
				.append("system=")
				.append("apad")
				.append("^")
				.append("version=")
				.append(settings.getAppVersion())
				.append("\"");
		return sb.toString();
	}

	private static AlipayHelper instance = new AlipayHelper();

	private boolean paying = false; // 是否正在支付
	private AlipayEvent currentEvent; // 当前支付事件
	/**
	 * Set per payment by startPay and cleared after one delivery in dispatchCallback.
	 */
	private PayCallback payCallback;
	
	private AlipayHelper() {

	}
}
