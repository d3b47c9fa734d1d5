/*
 * Activity base that ties its lifecycle to the shared PanelManager: it calls bindPanel on every
 * resume and unbindPanel on destroy, and logs each lifecycle step. Every setContentView overload
 * records the root view so getTopView can return it. The panel ID is looked up from the runtime
 * class name.
 */
package android.taobao.panel;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.taobao.util.TaoLog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import unnamed.Panel;
import unnamed.PanelManager;

@Deprecated
public class PanelActivity extends FragmentActivity implements Panel {

	private final String logTag = "PanelManager";
	// Root view last passed to (or inflated by) setContentView.
	private View topView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		TaoLog.Logd(logTag, String.format("onCreate %s", toString()));
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		TaoLog.Logd(logTag, String.format("onDestroy %s", toString()));
		// Unbinding happens before super.onDestroy, while the activity is still in a usable state.
		PanelManager.getInstance().unbindPanel(this);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		TaoLog.Logd(logTag, String.format("OnResume %s", toString()));
		// Runs on every resume, not only the first, so bindPanel is called again each time the
		// activity returns to the foreground.
		PanelManager.getInstance().bindPanel(this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		TaoLog.Logd(logTag, String.format("onPause %s", toString()));
		super.onPause();
	}

	@Override
	public void setContentView(int layoutResID) {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With a null parent, inflate returns the layout's own root view, which is kept as
		// topView.
		topView = inflater.inflate(layoutResID, null);
		super.setContentView(topView);
	}

	@Override
	public void setContentView(View view) {
		topView = view;
		super.setContentView(view);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		topView = view;
		super.setContentView(view, params);
	}

	@Override
	public View getTopView() {
		return topView;
	}

	@Override
	public int getPanelID() {
		String name = this.getClass().getName();
		// Uses the subclass's fully qualified name, so each subclass maps to its own ID. Zero or
		// negative results are logged but still returned.
		int id = PanelManager.getInstance().panelName2ID(name);
		if (id <= 0) {
			TaoLog.Logd(logTag,
					String.format("%s getpanelid return %d", toString(), id));
		}
		return id;
	}

	@Override
	public final Activity getActivity() {
		return this;
	}

	@Override
	protected void onStop() {
		TaoLog.Logd(logTag, String.format("onStop %s", toString()));
		super.onStop();
	}

	@Override
	protected void finalize() throws Throwable {
		TaoLog.Logd(logTag, String.format("finalize %s", toString()));
		super.finalize();
	}

}
