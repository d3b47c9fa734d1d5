/*
 * Request variant that builds the data parameter itself and can pass it through a DataStrConvertor
 * first.
 */
package com.veltara.apirequest;

import java.util.Iterator;
import java.util.Map;

public class MTaoApiRequest extends TaoApiRequest {

	private MTOPConnectorHelper.DataStrConvertor mConvertor;

	void setConvertor(MTOPConnectorHelper.DataStrConvertor c) {
		mConvertor = c;
	}

	@Override
	protected void processDataParam() {
		String dataStr = converMapToDataString(dataParams);
		super.addParams("data", mConvertor != null ? mConvertor.convert(dataStr ) :dataStr);
	}

	/**
	 * Values are appended raw, so each must already be JSON text. Key a with value 5 gives
	 * {"a":5}. Entries with a null key or value are skipped, and an empty result gives {}.
	 */
	private String converMapToDataString(Map<String, String> map) // 组装data使用的函数
	{
		StringBuilder mapBuilder = new StringBuilder();
		String result = "";
		if (map != null && map.size() > 0) {
			String key = null;
			Iterator<String> iter = map.keySet().iterator();
			String value = null;

			while (iter.hasNext()) {
				key = iter.next();
				value = map.get(key);
				if (key != null && value != null) {
					mapBuilder.append("\"").append(key).append("\"")
							.append(":").append(value).append(",");
				}
			}
			result = mapBuilder.toString();
			if( result.length() > 1) {
				result = mapBuilder.substring(0, result.length() - 1);
				result = "{"+result;
			} else {
				result = "{";
			}
		} else {
		    result = "{";
		}
		result+="}";
		return result;
	}

}
