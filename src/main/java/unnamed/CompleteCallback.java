/*
 * Receives a finished result as a map of string keys to string values.
 */
package unnamed;

import java.util.HashMap;

public interface CompleteCallback {

	void onComplete(HashMap<String, String> data);
}
