/*
 * Turns a raw response body into a PageDataObject for list-style APIs. The bytes are parsed with
 * fastjson into outDOClass, and the inherited object2ApiResult supplies the error code and text.
 * On success, the item list and total count are read through getters, either from the parsed
 * object itself or from its getData() value. Which layout is used depends on whether inputObj
 * carries an API_NAME field. A dataRestructor can replace the page entirely in the API_NAME case.
 */
package android.taobao.apirequest;

import com.veltara.apirequest.IDataRestructor;
import com.veltara.apirequest.MTOPListConJSONFailCallback;
import com.veltara.common.dataobject.ItemDataObject;
import android.taobao.common.dataobject.PageDataObject;
import android.taobao.util.TaoLog;

import com.alibaba.fastjson.JSON;

import java.util.List;

public class MTOPListConnectorHelper extends MTOPConnectorHelper {
	
	
	private static final String TAG = "MTOPListConnectorHelper";

	//数据目录
	private String mDataListKey = null;

	//扩展目录，此处未使用
	private List<String> mExtKey = null;

	//总返回个数
	private String mTotalNumKey = null;

	/**
	 * Consulted only when inputObj has an API_NAME field; its result replaces the page only if it
	 * is a PageDataObject, otherwise the page keeps just the error fields.
	 */
	private IDataRestructor dataRestructor = null;
	
	/**
	 * Receives the parse exception message together with the raw response bytes whenever fastjson
	 * fails to parse the body.
	 */
	MTOPListConJSONFailCallback jsonFailCallback = null;

	public void setDataRestructor(IDataRestructor dataRestructor) {
		this.dataRestructor = dataRestructor;
	}

	/**
	 * The key is a property name read through a getter, so "items" means getItems() is called;
	 * null selects the branch default.
	 */
	public void setDataListKey(String mDataListKey) {
		this.mDataListKey = mDataListKey;
	}

	public String getDataListKey() {
		return mDataListKey;
	}

	/**
	 * Same getter rule as the list key; the value's toString() must parse as an Integer.
	 */
	public void setTotalNumKey(String mTotalNumKey) {
		this.mTotalNumKey = mTotalNumKey;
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

	/**
	 * outDO is the class fastjson binds the response body to.
	 */
	public MTOPListConnectorHelper(Class<?> outDO, String name) {
		super(outDO, name);
	}
	
	/**
	 * @return MTOPListConJSONFailCallback
	 */
	public MTOPListConJSONFailCallback getJsonFailCallback() {
		return jsonFailCallback;
	}

	/**
	 * set jsonFailCallback
	 */
	public void setJsonFailCallback(MTOPListConJSONFailCallback jsonFailCallback) {
		this.jsonFailCallback = jsonFailCallback;
	}

	@Override
	public Object syncPaser(byte[] returnValues) {
		PageDataObject page = new PageDataObject();
		if (returnValues != null && returnValues.length > 0) {
			Object parserObj = null;
			TaoLog.Logv(TAG, "tag:"+new String(returnValues)+ "length:"+returnValues.length);
			try {
				// On failure parserObj stays null and the code still continues into
				// object2ApiResult below.
				parserObj = JSON.parseObject(returnValues, outDOClass);
			} catch (Exception e) {
				e.printStackTrace();
				TaoLog.Loge(TAG, "PARSE EXCEPTION");
				page.errorCode = String.valueOf(-1000);
				page.errStr = "服务端返回数据格式不正确";
				if (jsonFailCallback != null){
					jsonFailCallback.onJSONFailCallback(e.getMessage(), returnValues);
				}
			}
			// The page's error code and text always come from this result when input is non-empty,
			// whatever was set in the catch above.
			ApiResult result = object2ApiResult(parserObj);
			page.errorCode = result.errCode;
			page.errStr = result.errDescription;
			page.result = result;
			if (page.result.isApiSuccess()) {
				try {
					// Read from any declared field of inputObj, matched ignoring case; its
					// presence switches from the flat layout to the data-wrapped layout.
					Object o = ReflectUtil.getPublicFieldValueByName(
							"API_NAME", inputObj);
					if (o == null) {// 未从该字段取到数据，通过通用设置取。
						String key1 = (getDataListKey() == null) ? "itemsArray"
								: getDataListKey();
						String key2 = (getTotalNumKey() == null) ? "totalResults"
								: getTotalNumKey();
						// The unchecked cast means a non-List value throws ClassCastException,
						// which the outer catch turns into data null and totalnum -1.
						List<Object> list = (List<Object>) ReflectUtil
								.getFieldValueByName(key1, parserObj);
						if (list != null && list.size() > 0) {
							// Each element is wrapped in its own ItemDataObject in list order; an
							// empty or missing list leaves data null rather than an empty array.
							ItemDataObject[] dataArry = new ItemDataObject[list
									.size()];
							for (int i = 0; i < list.size(); i++) {
								dataArry[i] = new ItemDataObject();
								dataArry[i].setData(list.get(i));
							}
							page.data = dataArry;
						} else {
							page.data = null;
						}

						Object totalnum = ReflectUtil.getFieldValueByName(key2,
								parserObj);
						if (totalnum != null) {
							// A value whose text is not a number throws NumberFormatException,
							// handled by the outer catch.
							page.totalnum = Integer.valueOf(totalnum.toString());
						}
					} else {
						if (dataRestructor != null) {
							Object pageTmp = dataRestructor.restruct(parserObj);
							if (pageTmp instanceof PageDataObject) {
								page = (PageDataObject) pageTmp;
							}
						} else {
							// In this layout the list and count live inside getData(), with
							// defaults getList() and getNum().
							String key1 = (getDataListKey() == null) ? "list"
									: getDataListKey();
							String key2 = (getTotalNumKey() == null) ? "num"
									: getTotalNumKey();
							Object dataObj = ReflectUtil.getFieldValueByName(
									"data", parserObj);
							if (dataObj == null){
								page.data = null;
							}else{
								List<Object> list = (List<Object>) ReflectUtil
										.getFieldValueByName(key1, dataObj);
								if (list != null && list.size() > 0) {
									ItemDataObject[] dataArry = new ItemDataObject[list
											.size()];
									for (int i = 0; i < list.size(); i++) {
										dataArry[i] = new ItemDataObject();
										dataArry[i].setData(list.get(i));
									}
									page.data = dataArry;
								} else {
									page.data = null;
								}
								Object totalnum = ReflectUtil
										.getFieldValueByName(key2, dataObj);
								if (totalnum != null) {
									Integer num = Integer.valueOf(totalnum
											.toString());
									// Example: 20 items and num 50 gives totalnum 50; 20 items and
									// num 15 gives -2; with no items any num is accepted.
									if (page.data == null || num >= page.data.length) {
										page.totalnum = num;
									} else {
										page.totalnum = -2;// 服务器端返回的总个数小于当前len。
									}
								}
							}
						}
					}
				} catch (Exception e) {
					page.data = null;
					page.totalnum = -1;
				}
			} else {
				// Failed API results are reported under the output class name, or an empty name
				// when no class was given.
				ApiResMonitor.report(result, outDOClass != null?outDOClass.getName():"");
				page.data = null;
				page.totalnum = -1;
			}
		} else {
			// Null or empty input skips parsing; the page is returned with only the -1000 error
			// code and message set.
			TaoLog.Loge(TAG, "PARSE INPUT PARMA IS NULL OR LENGHT = 0---");
			page.errorCode = String.valueOf(-1000);
			page.errStr = "服务端返回数据格式不正确!";
		}
		return page;
	}
	
}
