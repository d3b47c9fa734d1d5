/*
 * Date-selection component that adds nothing to the date behaviour inherited from its parent
 * class.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;

/**
 * 下单页上选一个日期的组件
 */
public class DateSelectComponent extends DateBaseComponent {

	public DateSelectComponent(JSONObject jsonObject) throws ParseException {
		super(jsonObject);
	}
}
