/*
 * Pairs the fixed key "ecode" with a value supplied at construction, returned unchanged.
 */
package mtopsdk.mtop.protocol;

public class EcodeParamReader implements ParamReader{
	
	private String value;

	public EcodeParamReader(String value) {
		this.value = value;
	}

	private static final String key = "ecode";
	
	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}

}
