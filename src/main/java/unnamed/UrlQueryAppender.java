/*
 * Passes every map entry, in the map's iteration order, through UrlBuilder2 onto the address held
 * in a NameValuePair and writes the result back into that pair. Null or empty inputs leave the
 * pair untouched.
 */
package unnamed;

import java.util.Map;

/**
 * 把请求参数拼到详情主接口地址上
 */
public class UrlQueryAppender {

	/**
	 * 参数逐个编码后追加到mainUnit.value，结果写回mainUnit.value
	 */
	public static void appendMainUnitQuery(NameValuePair mainUnit, Map<String, String> query) {
		if (mainUnit == null || mainUnit.value == null || mainUnit.value.length() == 0 || query == null) {
			return;
		}
		UrlBuilder2 builder = new UrlBuilder2(mainUnit.value);
		for (Map.Entry<String, String> entry : query.entrySet()) {
			builder.appendQuery(entry.getKey(), entry.getValue());
		}
		mainUnit.value = builder.toString();
	}
}
