/*
 * Collects per-sub-order rating input keyed by each SubRateModel's key, in insertion order, and
 * serializes it into a JSON array for submission. getNoSelectedKeyOfSub finds the first item-type
 * entry (orderType 2) whose score is still unset; toString(isAnnoy) asks each SubRateModel for its
 * JSON and can force one anonymity value on all of them. RatePicInfo carries the upload key, size
 * and extension of an attached picture.
 */
package unnamed;

import android.taobao.util.TaoLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 子订单评价提交数据，按子订单key保存
 */
public class RateSubmitModel {

	/**
	 * LinkedHashMap keeps the order entries were added in, which both the serialized array and the
	 * first-unrated search follow.
	 */
	private Map<String, SubRateModel> subInfos = new LinkedHashMap<String, SubRateModel>();

	public void addMtopOrderDoRateSubInfo(SubRateModel model) {
		// Adding a model whose key is already present replaces the old entry but keeps its
		// original position in the order.
		subInfos.put(model.key, model);
	}

	public SubRateModel getMtopOrderDoRateSubInfo(String key) {
		return subInfos.get(key);
	}

	/**
	 * 第一个未评分的宝贝评价的key，都已评分时为null
	 */
	public String getNoSelectedKeyOfSub() {
		for (SubRateModel model : subInfos.values()) {
			// Both a null score and the string '0' count as unrated; entries of any other
			// orderType are never reported.
			if (model.orderType == 2 && (model.rateResult == null || "0".equals(model.rateResult))) {
				return model.key;
			}
		}
		return null;
	}

	@Override
	public String toString() {
		return toString(null);
	}

	/**
	 * 子订单评价的json数组；isAnnoy不为null时覆盖各项的匿名设置
	 */
	public String toString(String isAnnoy) {
		JSONArray array = new JSONArray();
		try {
			for (SubRateModel model : subInfos.values()) {
				// A JSONException from one entry ends the loop, so the returned array holds only
				// the entries before it and the error is only logged.
				array.put(model.toJson(isAnnoy));
			}
		} catch (JSONException e) {
			TaoLog.Loge("RateSubmitModel", "toString error:" + e.getMessage());
		}
		return array.toString();
	}

	public static class SubRateModel {
		private String key;
		private int orderType;
		private String rateResult;
		private String feedback;
		private String rateAnnoy;
		/**
		 * Starts as an empty list, but setPicInfos can replace it with null, which toJson and
		 * delPicInfoByPosition both tolerate.
		 */
		private List<RatePicInfo> picInfos = new ArrayList<RatePicInfo>();

		public void setKey(String key) {
			this.key = key;
		}

		public void setOrderType(int orderType) {
			this.orderType = orderType;
		}

		public String getRateResult() {
			return rateResult;
		}

		public void setRateResult(String rateResult) {
			this.rateResult = rateResult;
		}

		/**
		 * 宝贝评价时选中的分值也保存在rateResult中
		 */
		public String getOrderMerchandiseScore() {
			return rateResult;
		}

		public String getFeedback() {
			return feedback;
		}

		public void setFeedback(String feedback) {
			this.feedback = feedback;
		}

		public void setRateAnnoy(String rateAnnoy) {
			this.rateAnnoy = rateAnnoy;
		}

		public void setPicInfos(List<RatePicInfo> picInfos) {
			this.picInfos = picInfos;
		}

		public void delPicInfoByPosition(int position) {
			// Out-of-range positions and a null list are ignored instead of throwing.
			if (picInfos != null && position >= 0 && position < picInfos.size()) {
				picInfos.remove(position);
			}
		}

		JSONObject toJson(String isAnnoy) throws JSONException {
			JSONObject json = new JSONObject();
			// org.json rejects a null name, so a null key throws JSONException and ends
			// serialization in toString.
			json.put("key", key);
			// The score is written under a different name by type: 'orderMerchandiseScore' for
			// orderType 2, 'rateResult' otherwise.
			json.put(orderType == 2 ? "orderMerchandiseScore" : "rateResult", rateResult);
			// org.json drops a key whose value is null, so a null feedback leaves 'feedback' out
			// of the object.
			json.put("feedback", feedback);
			// A non-null isAnnoy wins over the entry's own rateAnnoy, e.g. passing '1' writes '1'
			// for every entry.
			json.put("rateAnnoy", isAnnoy != null ? isAnnoy : rateAnnoy);
			// ratePicInfos is left out entirely, not written as an empty array, when there are no
			// pictures.
			if (picInfos != null && !picInfos.isEmpty()) {
				JSONArray pics = new JSONArray();
				for (RatePicInfo pic : picInfos) {
					JSONObject picJson = new JSONObject();
					picJson.put("tfsKey", pic.tfsKey);
					picJson.put("fileSize", pic.fileSize);
					picJson.put("fileExt", pic.fileExt);
					pics.put(picJson);
				}
				json.put("ratePicInfos", pics);
			}
			return json;
		}
	}

	public static class RatePicInfo {
		private String tfsKey;
		private String fileSize;
		private String fileExt;

		public void setTfsKey(String tfsKey) {
			this.tfsKey = tfsKey;
		}

		public void setFileSize(String fileSize) {
			this.fileSize = fileSize;
		}

		public void setFileExt(String fileExt) {
			this.fileExt = fileExt;
		}
	}
}
