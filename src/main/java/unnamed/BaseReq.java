/*
 * Base for requests that write an id and command type into a Bundle; subclasses add payload and
 * validation.
 */
package unnamed;

import android.os.Bundle;

public abstract class BaseReq {
	private int commandType;
	private String reqId;
	
	public void toBundle(Bundle bundle) {
		bundle.putString("wwapi_basereq_id", reqId);
		bundle.putInt("wwapi_command_type", commandType);
	}
	
	protected abstract boolean checkArgs();
	
	public void setReqId(String reqId) {
		this.reqId = reqId;
	}
}
