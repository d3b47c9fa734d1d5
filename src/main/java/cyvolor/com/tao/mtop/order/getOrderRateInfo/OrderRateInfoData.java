/*
 * Turns a rating form into the two strings a rating commit needs: a JSON object for the main order
 * and a JSON array for the sub-orders, returned in a map under "mainOrderRateInfo" and
 * "subOrderRateInfo". When orderType is "2", the main object omits the merchandise score and each
 * sub-order item carries orderMerchandiseScore. Any other type, null included, adds the
 * merchandise score to the main object and rateResult to each item. Picture entries are spliced
 * into each item's JSON text as "ratePicInfos", and the item is then parsed back into an object. A
 * JSON failure at any step makes the whole method return null.
 */
package cyvolor.com.tao.mtop.order.getOrderRateInfo;

import android.taobao.common.i.IMTOPDataObject;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderRateInfoData implements IMTOPDataObject {

	private String orderType;
	private ArrayList<SubOrderRateInfos> subOrderRateInfos;

	private MainOrderRateInfo mainOrderRateInfo;
	/**
	 * Log tag used when each "2"-type sub-order item is written to the log.
	 */
	private final String tag = "class:OrderRateInfoData";

	public String getOrderType() {
		return orderType;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public MainOrderRateInfo getMainOrderRateInfo() {
		return mainOrderRateInfo;
	}

	public void setMainOrderRateInfo(MainOrderRateInfo mainOrderRateInfo) {
		this.mainOrderRateInfo = mainOrderRateInfo;
	}

	public ArrayList<SubOrderRateInfos> getSubOrderRateInfos() {
		return subOrderRateInfos;
	}

	public void setSubOrderRateInfos(
			ArrayList<SubOrderRateInfos> subOrderRateInfos) {
		this.subOrderRateInfos = subOrderRateInfos;
	}

	/**
	 * Returns either a map with both keys or null, never a partial map. When isTBFriend is true,
	 * the caller's rateAnnoy replaces each sub-order's own rateAnnoy cell value.
	 */
	public Map<String, String> generateCommitData(boolean isTBFriend,
			String rateAnnoy) {
		Map<String, String> commitData = null;
		String subOrderRate = "";
		String mainOrderRate = "";
		// The string comparison is written this way round so that a null orderType simply falls
		// through to the general branch below.
		if ("2".equals(orderType)) {
			if (mainOrderRateInfo != null) {
				JSONObject mainOrderObj = new JSONObject();

				try {
					// A score is added only when its cell is non-null, so a missing cell leaves
					// the key out rather than writing a null value.
					if (mainOrderRateInfo.getServiceQualityScore() != null)
						mainOrderObj.put("serviceQualityScore",
								mainOrderRateInfo.getServiceQualityScore()
										.getValue());
					if (mainOrderRateInfo.getSaleConsignmentScore() != null)
						mainOrderObj.put("saleConsignmentScore",
								mainOrderRateInfo.getSaleConsignmentScore()
										.getValue());
					if (mainOrderRateInfo.getLogisticsServiceScore() != null)
						mainOrderObj.put("logisticsServiceScore",
								mainOrderRateInfo.getLogisticsServiceScore()
										.getValue());
				} catch (Exception e) {
					return null;
				}
				mainOrderRate = mainOrderObj.toString();
			}

			// Stays empty when subOrderRateInfos is null or empty, which gives "[]" as the
			// sub-order string.
			JSONArray subOrderArray = new JSONArray();
			if (subOrderRateInfos != null) {
				for (int i = 0; i < subOrderRateInfos.size(); i++) {
					SubOrderRateInfos rateInfo = subOrderRateInfos.get(i);
					JSONObject obj = new JSONObject();
					try {
						obj.put("key", rateInfo.getKey());
						obj.put("orderMerchandiseScore", rateInfo
								.getOrderMerchandiseScore().getValue());
						obj.put(
								"rateAnnoy",
								isTBFriend ? rateAnnoy
										: rateInfo.getRateAnnoy().getValue());
						obj.put("feedback", rateInfo.getFeedback().getValue());
					} catch (JSONException e) {
						e.printStackTrace();
						return null;
					}
					String pl = obj.toString();
					// The item text always ends with '}', so that brace is replaced by ',' and the
					// "]}" added below closes the object again. For example, {"key":"a"} with two
					// pictures becomes {"key":"a","ratePicInfos":[{...},{...}]}.
					if (rateInfo.getPicList().getLocalPathNum() != 0) {
						// append the picture list by replacing the closing brace
						String ph = "";
						pl = pl.substring(0, pl.length() - 1) + ",";
						ph += "\"ratePicInfos\":[";
						for (int j = 0; j < rateInfo.getPicList()
								.getLocalPathNum(); j++) {
							// Each picture takes its tfs path and its file size from the same
							// index as the loop over local paths, so the three PicCell lists must
							// line up. fileExt is always ".jpg", and the size is written as a
							// quoted string.
							String singlePic = String
									.format("{\"tfsKey\":\"%s\",\"fileExt\":\".jpg\",\"fileSize\":\"%s\"}",
											rateInfo.getPicList()
													.getTFSPathAtIndex(j),
											rateInfo.getPicList().getFileSize()
													.get(j));
							// A comma goes between entries but not after the last one, which keeps
							// the array valid JSON.
							if (j < rateInfo.getPicList().getLocalPathNum() - 1) {
								singlePic += ",";
							}
							ph += singlePic;
						}
						ph += "]}";
						pl += ph;
					}
					Log.i(tag, "item = " + pl);
					JSONObject subItem;
					try {
						// The spliced text is parsed back so that the array holds a JSON object;
						// putting the raw String would store it as a quoted string value.
						subItem = new JSONObject(pl);
						subOrderArray.put(subItem);
					} catch (JSONException e) {
						e.printStackTrace();
						return null;
					}

				}
			}
			subOrderRate = subOrderArray.toString();
			commitData = new HashMap<String, String>();
			// If there was no main info, "{}" is sent instead of an empty string, so the key
			// always holds JSON object text.
			mainOrderRate = TextUtils.isEmpty(mainOrderRate) ? new JSONObject()
					.toString() : mainOrderRate;
			commitData.put("mainOrderRateInfo", mainOrderRate);
			commitData.put("subOrderRateInfo", subOrderRate);
			return commitData;
		}
		// Reached for every orderType other than "2". The same null-skipping rule applies, with
		// orderMerchandiseScore included as well.
		if (mainOrderRateInfo != null) {
			JSONObject mainOrderObj = new JSONObject();
			try {
				if (mainOrderRateInfo.getOrderMerchandiseScore() != null)
					mainOrderObj.put("orderMerchandiseScore",
							mainOrderRateInfo.getOrderMerchandiseScore()
									.getValue());
				if (mainOrderRateInfo.getServiceQualityScore() != null)
					mainOrderObj.put("serviceQualityScore",
							mainOrderRateInfo.getServiceQualityScore()
									.getValue());
				if (mainOrderRateInfo.getSaleConsignmentScore() != null)
					mainOrderObj.put("saleConsignmentScore",
							mainOrderRateInfo.getSaleConsignmentScore()
									.getValue());
				if (mainOrderRateInfo.getLogisticsServiceScore() != null)
					mainOrderObj.put("logisticsServiceScore",
							mainOrderRateInfo.getLogisticsServiceScore()
									.getValue());

			} catch (Exception e) {
				return null;
			}
			mainOrderRate = mainOrderObj.toString();
		}
		JSONArray subOrderArray = new JSONArray();
		if (subOrderRateInfos != null) {
			for (int i = 0; i < subOrderRateInfos.size(); i++) {
				SubOrderRateInfos rateInfo = subOrderRateInfos.get(i);
				JSONObject obj = new JSONObject();
				try {
					obj.put("key", rateInfo.getKey());
					// In this branch each item carries rateResult in place of
					// orderMerchandiseScore. Unlike the "2" branch, items here are not logged.
					obj.put("rateResult", rateInfo.getRateResult().getValue());
					obj.put("rateAnnoy",
							isTBFriend ? rateAnnoy
									: rateInfo.getRateAnnoy().getValue());
					obj.put("feedback", rateInfo.getFeedback().getValue());
				} catch (JSONException e) {
					e.printStackTrace();
					return null;
				}

				String pl = obj.toString();
				if (rateInfo.getPicList().getLocalPathNum() != 0) {
					// append the picture list by replacing the closing brace
					String ph = "";
					pl = pl.substring(0, pl.length() - 1) + ",";
					ph += "\"ratePicInfos\":[";
					for (int j = 0; j < rateInfo.getPicList().getLocalPathNum(); j++) {
						String singlePic = String
								.format("{\"tfsKey\":\"%s\",\"fileExt\":\".jpg\",\"fileSize\":\"%s\"}",
										rateInfo.getPicList()
												.getTFSPathAtIndex(j), rateInfo
												.getPicList().getFileSize()
												.get(j));
						if (j < rateInfo.getPicList().getLocalPathNum() - 1) {
							singlePic += ",";
						}
						ph += singlePic;
					}
					ph += "]}";
					pl += ph;
				}
				JSONObject subItem;
				try {
					subItem = new JSONObject(pl);
					subOrderArray.put(subItem);
				} catch (JSONException e) {
					e.printStackTrace();
					return null;
				}

			}
		}
		subOrderRate = subOrderArray.toString();
		mainOrderRate = TextUtils.isEmpty(mainOrderRate) ? new JSONObject()
				.toString() : mainOrderRate;
		commitData = new HashMap<String, String>();
		commitData.put("mainOrderRateInfo", mainOrderRate);
		commitData.put("subOrderRateInfo", subOrderRate);
		return commitData;
	}

}
