/*
 * Logs the result of the push user-unbind request made by MsgPushManager.agooUnbindUser, with the
 * error code and message on failure; it keeps the manager reference but never uses it.
 */
package unnamed;

import android.taobao.util.TaoLog;

import com.taobao.agoo.IBindUser;

class UnbindUserCallback implements IBindUser {
    UnbindUserCallback(MsgPushManager manager) {
        msgPushManager = manager;
    }

    @Override
    public void onSuccess() {
        TaoLog.Logw("MsgPushHelper", "unbindUser---->[success]");
    }

    @Override
    public void onFailure(String errorCode, String errorMessage) {
        TaoLog.Logw("MsgPushHelper", "unbindUser failed ---->[" + errorCode + "][" + errorMessage + "]");
    }

    final MsgPushManager msgPushManager;
}
