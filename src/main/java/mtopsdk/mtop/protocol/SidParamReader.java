/*
 * Pairs the fixed key "sid" with a value supplied at construction, returned unchanged.
 */
package mtopsdk.mtop.protocol;

public class SidParamReader implements ParamReader{
	private String value;

	public SidParamReader(String value) {
		this.value = value;
	}

	private static final String key = "sid";
	
	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}
}
