/*
 * Contract for a page that exposes its id, its top view and its hosting activity, with three
 * lifecycle states.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * 本类包含页面接口，几个页面的状态
 * @deprecated 本类不再被使用
 */
@Deprecated
public interface Panel {
	public enum PanelState {
		LIVE, DYING, FAKEDIED
	};

	public int getPanelID();

	public View getTopView();

	public Activity getActivity();

}
