/*
 * Builds the section list from the "result" array of a response's "data" object, one Section per
 * element, each filled by Section.bind.
 */
package com.taobao.apad.shop.model.multiend;

import com.taobao.apad.shop.model.multiend.section.Section;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MultiPortContent implements IJsonBindable {

	private List<Section> result;
	boolean bindRes = false;

	public List<Section> getResult() {
		return result;
	}

	public void setResult(List<Section> result) {
		this.result = result;
	}

	@Override
	public boolean bind(JSONObject jsonObject) {
		boolean success = false;
		if (jsonObject != null) {
			JSONArray records = jsonObject.optJSONArray("result");
			if (records != null) {
				int len = records.length();
				result = new ArrayList<Section>(len);
				for (int i = 0; i < len; i++) {
					JSONObject jsonSection = records.optJSONObject(i);
					Section section = new Section();
					result.add(section);
					// Each section is kept even when its bind fails; bindRes is OR-ed, so bind
					// reports true once at least one section has bound, and the field stays true
					// across later calls.
					bindRes |= section.bind(jsonSection);
				}
				success = bindRes;
			}
		}
		return success;
	}
}
