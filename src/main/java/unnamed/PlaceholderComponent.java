/*
 * Wraps component JSON with only the inherited base behaviour.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

public class PlaceholderComponent extends BaseComponent2 {
	public PlaceholderComponent(JSONObject json) {
		super(json);
	}
}
