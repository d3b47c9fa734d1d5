/*
 * Drives a host Activity for a payment flow identified by callingPid. The activity forwards its
 * lifecycle callbacks here. The CallingPid intent extra is checked against TradeManager, and that
 * pid's window manager is told the window has loaded. Forms are rendered into one of three layout
 * containers. Dialogs, the loading spinner and toasts are posted to the UI thread as small
 * Runnable tasks that share the loadingDialog and currentDialog fields. Dialog buttons and the
 * back key become Event objects sent to a weakly held form listener.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;

import com.alipay.android.app.exception.AppErrorException;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.List;

public class MiniActivityAdapter implements FormShower, ActivityAdapter {
	/**
	 * Set in oncreate and nulled in onDestroy, so it can be used only between those two callbacks.
	 */
	protected Activity activity;
	/**
	 * Held weakly so the adapter does not keep the listener alive. Callers check get() for null
	 * before each use.
	 */
	private WeakReference<TypedEventListener> formListener;
	/**
	 * Stored by openActivity and invoked by onActivityResult on a RESULT_OK result.
	 */
	private ResultCallback resultCallback;
	/**
	 * 0 means no trade is known. The back key is then not dispatched, and handleIntent logs an
	 * error.
	 */
	public int callingPid = 0;
	/**
	 * Set by dispose so that onDestroy skips its notification message.
	 */
	private boolean disposed = false;

	@Override
	public void oncreate(Bundle savedInstanceState, Activity activity) {
		this.activity = activity;
		// Transparent background and a full-size window, so only the form layout is visible.
		activity.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		activity.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		// The content view is set only when the bundle and intent checks pass.
		if (!checkBundleTrade(savedInstanceState)) {
			finish();
		} else {
			activity.getWindow().getAttributes().gravity = Gravity.CENTER_HORIZONTAL;
			activity.setContentView(ResourceUtil.getLayoutId("mini_layout"));
			LogUtils.d("MspPayApp", "MiniPayActivity oncreate ");
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a RESULT_OK result with a registered callback forwards the cardNumber extra,
		// wrapped as a one-element array. The requestCode is not examined.
		if (resultCode == Activity.RESULT_OK && resultCallback != null) {
			String cardNumber = data.getStringExtra("cardNumber");
			resultCallback
					.onReceiveResult(new String[] { cardNumber });
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 如果用户点返回键
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back key handling, in order: close any guide window, let a visible keyboard consume
			// the key, and otherwise send a Back event to the listener, whose return value decides
			// whether the key is consumed.
			if (GuideManager.getInstance().isShowing()) {
				GuideManager.getInstance().removeGuideWindow(activity);
			}

			if (activity != null
					&& KeyboardManager.isAddKeyboard(activity)) {
				KeyboardManager.hideKeyboard(activity, null);
				return true;
			}

			if (callingPid == 0) {
				// callingPid为0时不分发返回事件
			} else {
				if (formListener != null && formListener.get() != null) {
					Event event2 = new Event(new EventType2(
							EventType2.ActionKind.Back));
					return formListener.get().onEvent(this, event2);
				}
			}
		}

		// Other keys, and back presses nobody handled, return false so the activity's default
		// handling runs.
		return false;
	}

	/**
	 * 判断onCreate的时候Activity的状态是否异常，异常则finish
	 */
	private boolean checkBundleTrade(Bundle savedInstanceState) {
		// A non-null bundle means the activity was recreated. The pid is restored from it and must
		// still name a trade in TradeManager. The intent check then decides. Example: saved pid 5,
		// trade 5 exists, intent CallingPid 5 and paying gives true.
		boolean result = false;
		if (savedInstanceState != null) {
			// 这里是Activity被系统回收了，重新oncreate时，传入的Bundle为非null
			if (callingPid == 0) {// callingPid 为0，重新初始化它
				callingPid = savedInstanceState.getInt("CallingPid");
			}
			TradeManager tm = TradeManager.getInstance();
			if (tm == null || tm.getTradeByBizId(callingPid) == null) {
				return false;
			}
		}

		result = handleIntent(activity.getIntent());
		return result;
	}

	@Override
	public void onResume() {
		try {
			// Looked up by reflection so a touch outside the window does not finish it. Any
			// failure is logged and otherwise ignored.
			Class clz = activity.getClass();
			Method method = clz.getDeclaredMethod("setFinishOnTouchOutside",
					new Class[] { boolean.class });
			if (method != null) {
				method.setAccessible(true);
				method.invoke(this, new Object[] { false });
			}
		} catch (Exception ex) {
			LogUtils.e(ex.getMessage());
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// The guide is dropped only on turning
		// landscape, but the keyboard always gets the new orientation.
		if (Configuration.ORIENTATION_LANDSCAPE == newConfig.orientation) {
			GuideManager.getInstance().removeGuideWindow(activity);
		}
		KeyboardManager.updateOrientataion(activity, newConfig.orientation);
	}

	@Override
	public void onStop() {
		// 这里onStop包括home key导致的后台
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// checkBundleTrade reads this value back when the activity is recreated.
		outState.putInt("CallingPid", this.callingPid);
	}

	@Override
	public void onNewIntent(Intent intent) {
		// The result is ignored here, so an intent without a paying trade leaves the current
		// content as it is.
		handleIntent(intent);
	}

	private boolean handleIntent(Intent intent) {
		boolean result = false;
		// Overwrites callingPid on each call. A missing extra gives 0, which throws an
		// AppErrorException; the exception is caught and logged, and false is returned.
		callingPid = intent.getIntExtra("CallingPid", 0);
		try {
			if (callingPid == 0) {
				throw new AppErrorException(this.getClass(), "no biz id(18)");
			}

			// Only a trade still paying triggers onWindowLoaded and a true result.
			if (TradeManager.getInstance().isPaying(callingPid)) {
				WindowManagerCenter.getInstance().getWindowManager(callingPid)
						.onWindowLoaded(this);
				result = true;
			}
		} catch (AppErrorException e) {
			LogUtils.printExceptionStackTrace(e);
		}
		return result;
	}

	@Override
	public void finish() {
	}

	@Override
	public void onDestroy() {

		LogUtils.w(" MiniActivityAdapter  onDestroy");
		// Unless dispose ran first, the dispatcher is sent a message with type 10 and what 1006
		// for this pid.
		if (!disposed) {
			MspMessage msg = new MspMessage();
			msg.bizId = callingPid;
			msg.type = 10;
			msg.what = 1006;
			MessageDispatcher3.getInstance().distributeMessage(msg);
		}

		// Drops the loading dialog, listener, callback and activity so nothing keeps the destroyed
		// activity alive.
		dismissLoading();
		if (formListener != null) {
			formListener.clear();
			formListener = null;
		}
		this.resultCallback = null;
		this.activity = null;
	}

	@Override
	public void dispose() {
		// Set before finish so that the onDestroy which follows skips its message.
		disposed = true;
		if (activity != null) {
			activity.finish();
		}
		// Resets the static ViewUtils ids to -1.
		ViewUtils.currentViewId = -1;
		ViewUtils.currentPid = -1;
	}

	@Override
	public void setOnFormEventLinstener(TypedEventListener listener) {
		// The caller must keep its own strong reference to the listener, or events are silently
		// dropped once it is collected.
		formListener = new WeakReference<TypedEventListener>(listener);
	}

	@Override
	public void showFrom(FormWindow form, int anim) {
		// keepBackgroundWindow takes precedence over keepPre; otherwise mini_layout is used. The
		// container stays hidden while the form fills it.
		String layout = "mini_layout";
		if (form.isKeepBackgroundWindow()) {
			layout = "mini_keepbackground_layout";
		} else if (form.isKeepPre()) {
			layout = "mini_keeppre_layout";
		}
		ViewGroup layoutView = (ViewGroup) this.activity.findViewById(ResourceUtil
				.getId(layout));
		layoutView.setVisibility(View.GONE);

		form.fillForm(this.activity, layoutView);

		// anim 6 keeps the loading dialog. Anim 6, 7, 10 and -10 leave the container hidden and
		// record no statistics. Example: anim 7 closes the loading dialog, but the form stays
		// GONE.
		if (anim != 6) {
			dismissLoading();
		}

		if (anim == 6 || anim == 7
				|| anim == 10 || anim == -10) {
			// 这些情况不统计，也不显示布局
		} else {
			StatisticsUtils.onFormStart();
			layoutView.setVisibility(View.VISIBLE);
			this.activity.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		}

	}

	/**
	 * Shared with LoadingDialogTask, DialogTask, ShowToastTask and UpdateMessageTask. It is null
	 * when no loading dialog exists.
	 */
	LoadingDialog loadingDialog;

	@Override
	public void showLoading(final String... message) {
		// Nothing is posted while the activity is finishing.
		if (!this.activity.isFinishing()) {
			activity.runOnUiThread(new LoadingDialogTask( this,message));
		}
	}

	@Override
	public void dismissLoading() {
		// Always nulls the field, so the next showLoading builds a new dialog.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		loadingDialog = null;
	}

	/**
	 * The last dialog whose negative button dispatched events. DialogDismissListener compares
	 * against it.
	 */
	DialogInterface currentDialog;

	@Override
	public void showDialog(final String title, final String message,
			final String positiveBtn, final EventType2[] positiveEvents,
			final String negativeBtn, final EventType2[] negativeEvents) {

		if (!this.activity.isFinishing()) {

			activity.runOnUiThread(new DialogTask(this, title, positiveEvents, message, negativeEvents,
					positiveBtn, negativeBtn));
		}
	}

	@Override
	public void showDialog(final String title, final String message,
			final List<ConfirmDialogForm.ButtonInfo> list) {

		if (!this.activity.isFinishing()) {
			activity.runOnUiThread(new ListDialogTask(this,title, message,list));
		}
	}

	final Dialog createDialog(Activity activity, final String title,
			final String message, final List<ConfirmDialogForm.ButtonInfo> list) {
		// List index 0 becomes the positive button, 1 the negative and 2 the neutral. Later
		// entries are ignored, and an empty list gives a dialog with only the message.
		AlertDialog.Builder builder = new AlertDialog.Builder(
				activity);
		AlertDialog dialog = null;

		dialog = builder.create();

		dialog.setMessage(message);

		for (int i = 0; i < list.size(); i++) {
			ConfirmDialogForm.ButtonInfo info = list.get(i);
			if (i == 0) {
				dialog.setButton(AlertDialog.BUTTON_POSITIVE, info.text,
						new PositiveButtonListener(this,info));
			} else if (i == 1) {
				dialog.setButton(AlertDialog.BUTTON_NEGATIVE, info.text,
						new NegativeButtonListener(this, info));
			} else if (i == 2) {
				dialog.setButton(AlertDialog.BUTTON_NEUTRAL, info.text,
						new NeutralButtonListener(this,info));
			}
		}

		dialog.show();
		return dialog;
	}

	@Override
	public void showToast(final String msg) {
		// Posted to the UI thread. ShowToastTask closes the loading dialog before the toast.
		activity.runOnUiThread(new ShowToastTask(this,msg));
	}

	/**
	 * @param callback
	 *            为null代表不需要回调
	 */
	@Override
	public void openActivity(Intent intent, ResultCallback callback) {
		// A non-null callback uses startActivityForResult with request code 0, and the result
		// arrives in onActivityResult.
		if (callback != null) {
			resultCallback = callback;
			activity.startActivityForResult(intent, 0);
		} else {
			activity.startActivity(intent);
		}
	}

	@Override
	public void startScroll() {

	}

	
	@Override
	public void updateProgressMessage(String message) {
		// Posts only when a loading dialog exists. The task checks again, since the dialog may be
		// dismissed before it runs.
		if(loadingDialog!=null){
			activity.runOnUiThread(new UpdateMessageTask(this, message));
		}
		
	}

	void dispatchEvents(EventType2[] evtTypes) {
		// Each event is wrapped in its own Event and sent in array order. get() is re-read every
		// iteration, so events after the listener is collected are skipped.
		for (EventType2 evtType : evtTypes) {
			if (formListener.get() != null)
				formListener.get().onEvent(this, new Event(evtType));
		}
	}
}
