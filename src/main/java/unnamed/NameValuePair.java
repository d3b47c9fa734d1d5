/*
 * Serializable holder for one name and its value, both public strings.
 */
package unnamed;

import java.io.Serializable;

public class NameValuePair implements Serializable{
	public String name;
	public String value;
}
