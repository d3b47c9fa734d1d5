/*
 * Pairs the fixed key "lng" with a value supplied at construction, returned unchanged by getValue.
 */
package mtopsdk.mtop.protocol;

public class LongtitudeParamReader  implements ParamReader{

	
	private String value;

	public LongtitudeParamReader(String value) {
		this.value = value;
	}


	private static final String key = "lng";
	
	
	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}

	
}
