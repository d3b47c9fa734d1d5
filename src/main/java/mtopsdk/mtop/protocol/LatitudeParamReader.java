/*
 * Pairs the fixed key "lat" with a value supplied at construction, returned unchanged by getValue.
 */
package mtopsdk.mtop.protocol;

public class LatitudeParamReader  implements ParamReader{
	
	private String value;

	public LatitudeParamReader(String value) {
		this.value = value;
	}


	private static final String key = "lat";
	
	
	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}
	
}
