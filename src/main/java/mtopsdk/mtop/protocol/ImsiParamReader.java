/*
 * Pairs the fixed key "imsi" with a value supplied at construction, returned unchanged.
 */
package mtopsdk.mtop.protocol;

public class ImsiParamReader implements ParamReader{
	
	private String value;

	public ImsiParamReader(String value) {
		this.value = value;
	}


	private static final String key = "imsi";
	
	
	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}

}
