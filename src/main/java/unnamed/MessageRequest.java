/*
 * Wraps one BaseMessage as a request. Its bundle carries the base id and command type, then the
 * message's class name under object_identify, then the message's own fields.
 */
package unnamed;

import android.os.Bundle;
import android.util.Log;

public class MessageRequest extends BaseReq {

	private static final String TAG = MessageRequest.class.getSimpleName();
	
	private BaseMessage message;
	
	public MessageRequest() {
		
	}
	
	public MessageRequest(BaseMessage message) {
		this.message = message;
	}
	
	@Override
	public void toBundle(Bundle bundle) {
		// Checked before super.toBundle, so a missing message leaves the bundle unchanged.
		if (message == null) {
			throw new IllegalArgumentException("message is null");
		}

		super.toBundle(bundle);
		bundle.putString("object_identify",
				message.getClass().getName());
		this.message.toBundle(bundle);
	}

	@Override
	protected boolean checkArgs() {
		if (this.message == null) {
			Log.d(TAG, "message is null");
			return false;
		}
		return message.checkArgs();
	}

}
