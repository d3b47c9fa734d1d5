/*
 * Splits a URL's query into raw, undecoded parameters and cuts off the query and fragment to get
 * the bare address, using only character searches.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 拆分url的参数，参数值保持原样（不解码）
 */
public class UrlParamParser {

	/**
	 * url的参数表，没有参数时为空表
	 */
	public static Map<String, String> getURLParams(String url) {
		Map<String, String> params = new LinkedHashMap<String, String>();
		if (url == null) {
			return params;
		}
		int start = url.indexOf('?');
		if (start < 0) {
			return params;
		}
		String query = url.substring(start + 1);
		int hash = query.indexOf('#');
		if (hash >= 0) {
			query = query.substring(0, hash);
		}
		// Splitting "a=1&=x&b&a=2" gives {a=2, b=""}. A piece that starts with '=' and an empty
		// piece are skipped, and a bare name maps to "". A repeated key keeps its last value in
		// its first position.
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(pair.substring(0, eq), pair.substring(eq + 1));
			} else if (pair.length() > 0 && eq < 0) {
				params.put(pair, "");
			}
		}
		return params;
	}

	/**
	 * 去掉参数和锚点后的url
	 */
	public static String getURLWitchOutParam(String url) {
		if (url == null) {
			return null;
		}
		int end = url.length();
		int question = url.indexOf('?');
		if (question >= 0) {
			end = question;
		}
		int hash = url.indexOf('#');
		if (hash >= 0 && hash < end) {
			end = hash;
		}
		return url.substring(0, end);
	}
}
