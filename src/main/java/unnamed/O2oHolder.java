/*
 * Serializable holder for one name-value pair under the o2oApi field.
 */
package unnamed;

import java.io.Serializable;

public class O2oHolder implements Serializable {
    public NameValuePair o2oApi;
}
