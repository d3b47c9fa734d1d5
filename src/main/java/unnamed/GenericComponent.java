/*
 * Wraps component JSON with only the inherited base behaviour.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

public class GenericComponent extends BaseComponent2 {

	public GenericComponent(JSONObject json) {
		super(json);
	}

}
