/*
 * Shows short, centred toasts built from a custom layout that holds a text and an optional icon.
 */
package unnamed;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.taobao.apad.R;
import com.taobao.apad.core.APadApplication;

public final class ToastUtil3 {
	
	public static void show(int resid) {
		View v = LayoutInflater.from(APadApplication.me()).inflate(
							R.layout.toast_iphone4, null);
		((TextView) v.findViewById(R.id.toast_view)).setText(resid);
		// makeText also sets the text, but setView replaces the visible view with the inflated
		// layout.
		Toast toast = Toast.makeText(APadApplication.me(), resid, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setView(v);
		toast.show();		
	}
	
	public static void show(String msg) {
		// Null or empty messages show nothing.
		if (TextUtils.isEmpty(msg)) {
			return;
		}
		// An icon id of 0 means no icon, because only positive ids are loaded.
		show(msg, 0);
	}

	public static void show(String msg, int resid) {
		if (TextUtils.isEmpty(msg)) {
			return;
		}
		View v = LayoutInflater.from(APadApplication.me()).inflate(
							R.layout.toast_iphone4, null);
		((TextView) v.findViewById(R.id.toast_view)).setText(msg);
		
		if (resid > 0) {
			((ImageView)v.findViewById(R.id.toast_icon)).setImageDrawable(APadApplication.me().getResources().getDrawable(resid));
		}
		Toast toast = Toast.makeText(APadApplication.me(), msg, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setView(v);
		toast.show();		
	}

}
