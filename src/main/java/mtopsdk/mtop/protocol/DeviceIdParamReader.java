/*
 * Pairs the fixed key "deviceId" with a caller-supplied value, both returned unchanged by the
 * getters.
 */
package mtopsdk.mtop.protocol;

public class DeviceIdParamReader implements ParamReader{
	
	private String value;

	public DeviceIdParamReader(String value) {
		this.value = value;
	}

	private static final String key = "deviceId";
	
	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}
}
