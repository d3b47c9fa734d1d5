/*
 * Pairs the fixed key "imei" with a value supplied at construction, returned unchanged.
 */
package mtopsdk.mtop.protocol;

public class ImeiParamReader implements ParamReader{

	private String value;

	public ImeiParamReader(String value) {
		this.value = value;
	}

	private static final String key = "imei";
	
	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}
}
