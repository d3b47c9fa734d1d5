/*
 * Receives the result of a push user-bind request made by MsgPushManager and only logs it; on
 * failure it writes both returned strings into the warning line.
 */
package unnamed;

import android.taobao.util.TaoLog;

import com.taobao.agoo.IBindUser;

class BindUserCallback implements IBindUser {
    BindUserCallback(MsgPushManager manager) {
        msgPushManager = manager;
    }

    @Override
    public void onSuccess() {
        TaoLog.Logw("MsgPushHelper", "bindUser---->[success]");
    }

    @Override
    public void onFailure(String arg1, String arg2) {
        TaoLog.Logw("MsgPushHelper", new StringBuilder("bindUser failed ---->[").append(arg1).append("][").append(arg2).append("]").toString());
    }

    final MsgPushManager msgPushManager;
}
