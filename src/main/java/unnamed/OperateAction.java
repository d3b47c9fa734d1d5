/*
 * Wraps one operation entry and reads its "name", "url" and "action" strings, each null when its
 * key is missing.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

public class OperateAction {
	private JSONObject json;

	public OperateAction(JSONObject c) {
		// Rejecting null here means no getter has to check json for null.
		if (c == null){
			throw new IllegalStateException();
		}
		json = c;
	}

	public String getName(){
		return json.getString("name");
	}

	public String getUrl(){
		return json.getString("url");
	}

	public String getAction(){
		return json.getString("action");
	}

	@Override
	public String toString(){
		return "[name=" + getName() + ", url=" + getUrl() + ", action=" + getAction() +"]";
	}


}
