/*
 * WindVane bridge plugin that turns one JavaScript action into a callback: the action's params are
 * parsed as a JSON object and handed to the AgencySelectListener given at construction.
 */
package unnamed;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WindVaneInterface;

import com.alibaba.fastjson.JSONObject;

public class AgencySelectPlugin extends WVApiPlugin {

	private AgencySelectListener listener;

	public AgencySelectPlugin(AgencySelectListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean execute(String action, String params,
			WVCallBackContext callbackContext) {
		boolean handled = false;
		// Only the single action name compared here is handled; any other action returns false.
		if ("".equals(action)) {
			goToOrder(callbackContext, params);
			handled = true;
		}
		return handled;
	}

	@WindVaneInterface
	public final void goToOrder(Object callback, String params) {
		JSONObject obj = JSONObject.parseObject(params);
		listener.onAgencySelect(obj);
	}

	public interface AgencySelectListener {
		public void onAgencySelect(JSONObject object);
	}
}
