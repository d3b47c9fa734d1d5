/*
 * Reads title, checked, options and num from the component data. Each setter writes the value
 * first and then calls postSetNotification and notifyLinkageDelegate, so anything notified sees
 * the new value. getSelectedOptionName matches the selected num against the options.
 */
package unnamed;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 分期付款：是否分期，以及可选的期数(options，每项num为期数)和选中的期数(num)
 */
public class InstallmentComponent extends BaseComponent2 {

	public InstallmentComponent(JSONObject root) {
		super(root);
	}

	public String getTitle() {
		return data.getString("title");
	}

	public boolean isChecked() {
		// A missing flag counts as false.
		return data.getBooleanValue("checked");
	}

	public void setChecked(boolean checked) {
		data.put("checked", checked);
		postSetNotification();
		notifyLinkageDelegate();
	}

	public List<Option2> getOptions() {
		List<Option2> options = new ArrayList<Option2>();
		// Missing options give an empty list, and null entries are skipped.
		JSONArray array = data.getJSONArray("options");
		if (array != null) {
			for (int i = 0; i < array.size(); i++) {
				JSONObject option = array.getJSONObject(i);
				if (option != null) {
					options.add(new Option2(option));
				}
			}
		}
		return options;
	}

	public int getNum() {
		// A missing num reads as 0.
		return data.getIntValue("num");
	}

	public void setNum(int num) {
		data.put("num", num);
		postSetNotification();
		notifyLinkageDelegate();
	}

	/**
	 * 选中期数的名称，没有选中时为null
	 */
	public String getSelectedOptionName() {
		// With num 6, the title of the first option whose num is 6 is returned; if none matches,
		// the result is null.
		int num = getNum();
		for (Option2 option : getOptions()) {
			if (option.getNum() == num) {
				return option.getTitle();
			}
		}
		return null;
	}
}
