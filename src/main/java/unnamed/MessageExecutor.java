/*
 * Defines the work a MessageQueue worker runs for each popped message; anything thrown goes to
 * that worker's catch block.
 */
package unnamed;

import com.alipay.android.app.exception.AppErrorException;
import com.alipay.android.app.json.JSONException;

import java.io.IOException;

public abstract interface MessageExecutor {
    public abstract void execute(MspMessage mspMessage)
            throws AppErrorException, JSONException, IOException;
}
