/*
 * Pairs the fixed key "t" with a value supplied at construction, returned unchanged.
 */
package mtopsdk.mtop.protocol;

public class TimeStampParamReader implements ParamReader{
	private String value;

	public TimeStampParamReader(String value) {
		this.value = value;
	}

	private static final String key = "t";
	
	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}
}
