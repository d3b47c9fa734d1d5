/*
 * Pairs the fixed key "netType" with a value supplied at construction, returned unchanged by
 * getValue.
 */
package mtopsdk.mtop.protocol;

public class NetTypeParamReader implements ParamReader{
	
	private String value;

	public NetTypeParamReader(String value) {
		this.value = value;
	}


	private static final String key = "netType";
	
	
	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}
}
