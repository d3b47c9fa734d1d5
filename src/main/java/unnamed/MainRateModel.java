/*
 * Collects a score for each rating tag in insertion order, finds the first unscored tag, and
 * serializes the scores as a JSON object.
 */
package unnamed;

import android.taobao.util.TaoLog;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 主订单评价提交数据：各评分项的分值("0"为未评分)与是否匿名
 */
public class MainRateModel {

	/**
	 * LinkedHashMap keeps tags in insertion order; putting an existing tag again replaces its
	 * score without moving it.
	 */
	private Map<String, String> mainInfo = new LinkedHashMap<String, String>();
	private String isAnnoy = "0";

	public void addInfo(String tag, String score) {
		mainInfo.put(tag, score);
	}

	public void setMaininfo(Map<String, String> info) {
		// Copies the map, so later changes to info do not reach this model.
		mainInfo = new LinkedHashMap<String, String>(info);
	}

	public String getIsAnnoy() {
		return isAnnoy;
	}

	public void setIsAnnoy(String isAnnoy) {
		this.isAnnoy = isAnnoy;
	}

	/**
	 * 第一个未评分的评分项，都已评分时为null
	 */
	public String getNoSelectedTag() {
		for (Map.Entry<String, String> entry : mainInfo.entrySet()) {
			// With {"a":"5","b":"0","c":null}, this returns "b".
			if (entry.getValue() == null || "0".equals(entry.getValue())) {
				return entry.getKey();
			}
		}
		return null;
	}

	@Override
	public String toString() {
		JSONObject json = new JSONObject();
		try {
			for (Map.Entry<String, String> entry : mainInfo.entrySet()) {
				json.put(entry.getKey(), entry.getValue());
			}
		} catch (JSONException e) {
			TaoLog.Loge("MainRateModel", "toString error:" + e.getMessage());
		}
		// Only the score map goes into the JSON; isAnnoy is read through its own getter.
		return json.toString();
	}
}
