/*
 * Turns a raw API response body into a PageDataObject for list screens. syncPaser parses the bytes
 * with fastjson into outDOClass and copies the error code and description from the resulting
 * ApiResultX. Only when the call succeeded does it pull a list and a total out of the parsed
 * object, using getters found through ReflectUtil. The layout it reads depends on the request
 * object: without a non-null API_NAME value, list and total sit on the result itself; with one, a
 * set IDataRestructor takes over, or else both are read from the result's data property. Call the
 * key setters before parsing.
 */
package com.veltara.apirequest;

import android.taobao.util.TaoLog;

import com.alibaba.fastjson.JSON;
import com.veltara.common.dataobject.ItemDataObject;
import com.veltara.common.dataobject.PageDataObject;

import java.util.List;

public class MTOPListConnectorHelper extends MTOPConnectorHelper {

	private static final String TAG = "MTOPListConnectorHelper";

	/**
	 * Getter-style name of the list property; null selects the default of the branch in use,
	 * itemsArray or list.
	 */
	private String mDataListKey ;
	/**
	 * Getter-style name of the total property; null selects totalResults or num depending on the
	 * branch.
	 */
	private String mTotalNumKey ;
	private List<String> mExtKey;

	/**
	 * Used only for responses whose request object has a non-null API_NAME; its output is kept
	 * only when it is a PageDataObject.
	 */
	private IDataRestructor dataRestructor;

	public void setDataRestructor(IDataRestructor f) {
		this.dataRestructor = f;
	}

	public void setDataListKey(String dataListKey) {
		this.mDataListKey = dataListKey;
	}

	public String getDataListKey() {
		return mDataListKey;
	}

	public void setTotalNumKey(String totalNumKey) {
		this.mTotalNumKey = totalNumKey;
	}

	public String getTotalNumKey() {
		return mTotalNumKey;
	}

	public List<String> getmExtKey() {
		return mExtKey;
	}

	public void setmExtKey(List<String> mExtKey) {
		this.mExtKey = mExtKey;
	}

	public MTOPListConnectorHelper(Class<?> queryApiObj_In, String apiname) {
		super(queryApiObj_In, apiname);
	}

	/**
	 * Receives the exception message and the raw bytes when fastjson cannot parse the response.
	 */
	MTOPListConJSONFailCallback jsonFailCallback = null;

	public MTOPListConJSONFailCallback getJsonFailCallback() {
		return jsonFailCallback;
	}

	public void setJsonFailCallback(MTOPListConJSONFailCallback jsonFailCallback) {
		this.jsonFailCallback = jsonFailCallback;
	}

	/**
	 * Returns a PageDataObject and never null. An empty or null body gives errorCode -1000; a
	 * business failure or an extraction exception gives no items and totalnum -1.
	 */
	@Override
	public Object syncPaser(byte[] response) {

		PageDataObject pdo = new PageDataObject();

		if ((response != null) && (response.length > 0)) {

			TaoLog.Logv(TAG, "tag:" + new String(response) + "length:" + response.length);
			Object apiResult = null;
			try {
				// A parse error is caught, so the method still goes on to build a result, with
				// apiResult left null.
				apiResult = JSON.parseObject(response, outDOClass);
			} catch (Exception e) {
				e.printStackTrace();
				TaoLog.Loge(TAG, "PARSE EXCEPTION");
				pdo.errorCode = String.valueOf(-1000);
				pdo.errStr = "服务端返回数据格式不正确";
				if(jsonFailCallback != null)
				{
					jsonFailCallback.onJSONFailCallback(e.getMessage(), response);
				}

			}
			ApiResultX result = object2ApiResult(apiResult);

			pdo.errorCode = result.errCode;
			pdo.errStr = result.errDescription;
			pdo.result = result;

			if (pdo.result.isApiSuccess()) { // 判断业务是否失败;先组装健壮的错误消息，再转化为数据。
				try {
					// An absent or null API_NAME field on inputObj selects the flat layout; any
					// non-null value selects the data-wrapped layout.
					if (ReflectUtil.getPublicFieldValueByName("API_NAME",
							inputObj) == null) {

						String datalist_key_local = getDataListKey() == null ? "itemsArray"
								: getDataListKey();
						String total_key_local = getTotalNumKey() == null ? "totalResults"
								: getTotalNumKey();

						// The property is read through its getter, so key itemsArray needs
						// getItemsArray(). A missing getter gives null and therefore no items.
						List dataList = (List) ReflectUtil.getFieldValueByName(
								datalist_key_local, apiResult);
						if (dataList != null && dataList.size() > 0) {
							// Each element is wrapped unchanged in its own ItemDataObject, keeping
							// list order, so three elements become three wrappers.
							ItemDataObject[] itemDO = new ItemDataObject[dataList
									.size()];
							for (int i = 0; i < dataList.size(); i++) {
								itemDO[i] = new ItemDataObject();
								itemDO[i].setData(dataList.get(i));
							}
							pdo.data = itemDO;
						} else {
							pdo.data = null;
						}

						Object object = ReflectUtil.getFieldValueByName(
								total_key_local, apiResult);
						if (object != null) {
							// The total is parsed from its string form, so Long 25 or String "25"
							// both give 25. A non-numeric value throws into the catch below.
							pdo.totalnum = Integer.valueOf(object.toString());
						}

					} else {

						if (this.dataRestructor != null) {
							Object obj = this.dataRestructor
									.restruct(apiResult);
							if (obj instanceof PageDataObject) {
								PageDataObject rePdo = (PageDataObject) obj;
								// The restructured object replaces pdo wholesale, so the error
								// code, description and result set above survive only if the
								// restructor set them.
								pdo = rePdo;
							}
						} else {
							String datalist_key_local = getDataListKey() == null ? "list" : getDataListKey(); 
							String total_key_local = getTotalNumKey() == null ? "num" : getTotalNumKey(); 

							Object data = ReflectUtil.getFieldValueByName(
									"data", apiResult);

							if (data == null) {
								pdo.data = null;
							} else {
								List dataList = (List) ReflectUtil
										.getFieldValueByName(
												datalist_key_local, data);
								if (dataList != null && dataList.size() > 0) {
									ItemDataObject[] itemDO = new ItemDataObject[dataList
											.size()];
									for (int i = 0; i < dataList.size(); i++) {
										itemDO[i] = new ItemDataObject();
										itemDO[i].setData(dataList.get(i));
									}
									pdo.data = itemDO;
								} else {
									pdo.data = null;
								}

								Object object = ReflectUtil
										.getFieldValueByName(total_key_local,
												data);
								if (object != null) {

									Integer total = Integer.valueOf(object.toString());
									// A total smaller than the item count is stored as -2. For
									// example, 20 items with num 5 give -2, while num 50 gives 50.
									if(pdo.data != null && total < pdo.data.length) {
										pdo.totalnum = -2;
									} else {
										pdo.totalnum = total;
									}

								}

							}
						}

					}
				} catch (Exception e) {
					// Any reflection, cast or number-format failure above ends here.
					pdo.data = null;
					pdo.totalnum = -1;
				}

			} else {
				if (outDOClass != null) {
					outDOClass.getName();
				}
				// Returns at once, keeping the error code and description copied from the result.
				pdo.data = null;
				pdo.totalnum = -1;
				return pdo;
			}
		} else {

			TaoLog.Loge(TAG, "PARSE INPUT PARMA IS" + " NULL OR LENGHT = 0---");

			pdo.errorCode = String.valueOf(-1000);
			pdo.errStr = "服务端返回数据格式不正确!";
		}

		return pdo;
	}

}
