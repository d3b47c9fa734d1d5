/*
 * Cart component with no behaviour beyond CartComponent; it exists only as a distinct type.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

public class ServiceComponent extends CartComponent {

	public ServiceComponent(JSONObject c) {
		super(c);
	}
}
