/*
 * Lets a WindVane web page call setInfo: the params string goes to the listener first, and success
 * is reported back only when the callback is a WVCallBackContext.
 */
package unnamed;

import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WindVaneInterface;

/**
 * 下单页弹出网页可调用的对象：页面通过 setInfo 回传所选的值
 */
public class BuyBridge {

    public interface InfoListener {
        void onSetInfo(String info);
    }

    private final InfoListener listener;

    public BuyBridge(InfoListener listener) {
        this.listener = listener;
    }

    @WindVaneInterface
    public final void setInfo(Object callback, String params) {
        listener.onSetInfo(params);
        if (callback instanceof WVCallBackContext) {
            ((WVCallBackContext) callback).success();
        }
    }
}
