package unnamed;

import android.taobao.util.TaoLog;

import com.taobao.agoo.IBindUser;

/**
 * Only logs the unbind result, with both failure strings as received.
 */
class UnbindUserCallback implements IBindUser {
    UnbindUserCallback(MsgPushManager manager) {
        msgPushManager = manager;
    }

    @Override
    public void onSuccess() {
        TaoLog.Logw("MsgPushHelper", "unbindUser---->[success]");
    }

    @Override
    public void onFailure(String s1, String s2) {
        TaoLog.Logw("MsgPushHelper", "unbindUser failed ---->[" + s1 + "][" + s2 + "]");
    }

    final MsgPushManager msgPushManager;
}
