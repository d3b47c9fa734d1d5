/*
 * Read-only location message: content text plus latitude and longitude.
 */
package unnamed;

public interface LocationContent extends MessageContent{

	String getContent();
	double getLatitude();
	double getLongitude();
}
