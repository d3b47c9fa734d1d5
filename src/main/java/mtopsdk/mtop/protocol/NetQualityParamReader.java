/*
 * Pairs the fixed key "nq" with a value supplied at construction, returned unchanged by getValue.
 */
package mtopsdk.mtop.protocol;

public class NetQualityParamReader implements ParamReader{
	private String value;

	public NetQualityParamReader(String value) {
		this.value = value;
	}

	private static final String key = "nq";
	
	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}

}
