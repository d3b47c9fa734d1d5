/*
 * Base for message payloads that write their type into a Bundle and validate their own fields.
 */
package unnamed;

import android.os.Bundle;

public abstract class BaseMessage {
	protected int messageType;
	
	public void toBundle(Bundle bundle) {
		if (bundle == null) {
			throw new IllegalArgumentException("bundle null");
		}
		bundle.putInt("message_type", messageType);
	}
	
	protected abstract boolean checkArgs();
}
