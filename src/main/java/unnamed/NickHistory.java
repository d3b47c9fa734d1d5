/*
 * Keeps up to five recently used nicknames in memory, most recent last, and mirrors them as a JSON
 * array in SharedPreferences. The constructor fills the list through getNicks, which reads storage
 * only while the in-memory list is empty. saveNick moves an existing nick to the end, trims the
 * oldest entries and rewrites the stored array. deleteNick and clear also rewrite or blank the
 * stored value.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.taobao.util.TaoLog;
import android.text.TextUtils;

import com.taobao.apad.core.APadApplication;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;

public class NickHistory {
	private static NickHistory instance = null;
	private LinkedList<String> nicks = new LinkedList<String>();
	private Context context;

	public synchronized static NickHistory instance() {
		if (instance == null) {
			instance = new NickHistory();
		}
		return instance;
	}

	private NickHistory() {
		context = APadApplication.me().getApplicationContext();
		// The cast holds because getNicks returns the nicks field itself.
		nicks = (LinkedList<String>) getNicks();
	}

	public boolean saveNick(String nick) {
		boolean result = false;
		if (!TextUtils.isEmpty(nick)) {
			if (nicks.contains(nick)) {
				// If the nick is already last, nothing changes and storage is not rewritten.
				if (nick.equals(nicks.peekLast())) {// 已经是最后一个了
					return true;
				} else {
					nicks.remove(nick);
				}
			}
			// Example: with five nicks a..e, saving f gives a..f and pollFirst then drops a,
			// leaving b..f. Saving c instead moves it to the end, giving a,b,d,e,c.
			nicks.add(nick);
			// 只缓存5个nick
			while (nicks.size() > 5)
				nicks.pollFirst();
			try {
				SharedPreferences preferences = context.getSharedPreferences("apad_nicks_store", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = preferences.edit();
				JSONArray jsonArray = new JSONArray(nicks);
				editor.putString("apad_nicks_json_info", jsonArray.toString());
				editor.commit();
			} catch (Exception e) {
				TaoLog.Logw("NicksManager", "saveNick:" + e.toString());
			}
			// Returns true even if the write failed, because storage errors are only logged.
			result = true;
		}
		return result;
	}

	/**
	 * Returns the live list, so a caller that modifies it changes the history without persisting
	 * it.
	 */
	public List<String> getNicks() {
		if (nicks.size() > 0) {
			return nicks;
		} else {
			try {
				SharedPreferences preferences = context.getSharedPreferences("apad_nicks_store", Context.MODE_PRIVATE);
				String json = preferences.getString("apad_nicks_json_info", "");
				if (!TextUtils.isEmpty(json)) {
					JSONArray array = new JSONArray(json);
					if (array != null && array.length() > 0) {
						for (int i = 0; i < array.length(); i++) {
							nicks.add(array.getString(i));
						}

					}
				}
			} catch (Exception e) {
				TaoLog.Logw("NicksManager", "getNicks:" + e.toString());
			}
			return nicks;
		}

	}

	public void clear() {
		nicks.clear();
		try {
			SharedPreferences preferences = context.getSharedPreferences("apad_nicks_store", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();

			editor.putString("apad_nicks_json_info", "");
			editor.commit();
		} catch (Exception e) {
			TaoLog.Logw("NicksManager", "clear:" + e.toString());
		}
	}

	public void deleteNick(String nick) {
		if (!TextUtils.isEmpty(nick)) {
			if (nicks.contains(nick)) {
				nicks.remove(nick);
				try {
					SharedPreferences preferences = context.getSharedPreferences("apad_nicks_store", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = preferences.edit();
					// An emptied list is stored as an empty string, which getNicks treats as no
					// history.
					if (nicks.size() == 0)
						editor.putString("apad_nicks_json_info", "");
					else {
						JSONArray jsonArray = new JSONArray(nicks);
						editor.putString("apad_nicks_json_info", jsonArray.toString());
					}
					editor.commit();
				} catch (Exception e) {
					TaoLog.Logw("NicksManager", "deleteNick:" + e.toString());
				}

			}
		}
	}
}
