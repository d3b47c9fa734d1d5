/*
 * Builds the "data" request parameter as a JSON-style object from dataParams, writing each value
 * unquoted, so values must already be JSON text. An optional convertor may rewrite the whole
 * string before it is added.
 */
package android.taobao.apirequest;

import java.util.Iterator;
import java.util.Map;

/**
 * 重写ApiRequest, data兼容非String类型
 *
 */
public class MTaoApiRequest extends TaoApiRequest {
	
    private ApiProxy.DataStrConvertor mConvertor;
    
    void setConvertor(ApiProxy.DataStrConvertor convertor){
        mConvertor=convertor;
    }

	@Override
	protected void processDataParam() {
	    String dataStr = converMapToDataString(dataParams);
	    // Applied to the finished string, so the convertor sees the complete braces and pairs.
	    if(mConvertor!=null){
	        dataStr = mConvertor.convert(dataStr);
	    }
		super.addParams("data", dataStr);
	}
	 /**
     * 转换dataparams到string, 值原样写入
     */
    private String converMapToDataString(Map<String, String> data){
		StringBuilder result = new StringBuilder();
    	result.append("{");
    	String key;
    	String value;
    	if (data != null && data.size() > 0) {
    		for (Iterator<String> iterator = data.keySet().iterator(); iterator.hasNext(); ) {
    			key = iterator.next();
    			value = data.get(key);
    			if (key != null && value != null) {
    				// Example: a→1 and b→"x" (quotes included) give {"a":1,"b":"x"}; null keys or
    				// values are skipped, and an empty map gives {}.
    				result.append("\"").append(key).append("\"").append(":").append(value).append(",");
    			}
    		}
    		// Drops the trailing comma; when nothing was appended only "{" remains and is kept.
    		if ((result.toString()).length() > 1){
    			result = new StringBuilder(result.substring(0, result.toString().length() - 1));
    		}
    	}
    	result.append("}");
        return result.toString();
    }
}
