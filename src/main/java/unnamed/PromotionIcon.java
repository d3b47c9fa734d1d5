/*
 * Wraps one promotion icon JSON object and reads its text, text colour, background colour and
 * picture strings, each null when its key is missing.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

public class PromotionIcon {
	private JSONObject json;
	
	public PromotionIcon(JSONObject c) {
		// Null is refused with IllegalStateException, so the getters never dereference a null
		// object.
		if (c == null){
			throw new IllegalStateException();
		}
		json = c;
	}
	
	/**
	 * 图标上文字
	 */
	public String getText() {
		return json.getString("text");
	}
	
	/**
	 * 文字颜色
	 */
	public String getTextColor() {
		return json.getString("textColor");
	}
	
	/**
	 * 图标背景颜色
	 */
	public String getBackgroundColor() {
		return json.getString("backgroundColor");
	}
	
	/**
	 * 图标
	 */
	public String getPic() {
		return json.getString("pic");
	}
	
	@Override
	public String toString() {
		return "[text=" + getText() + ", textColor=" + getTextColor() + ", backgroundColor=" + getBackgroundColor() + ", pic=" + getPic() + "]";
	}
}
