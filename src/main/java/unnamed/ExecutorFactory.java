/*
 * Maps a share type to a new executor and passes in only the client API that type needs, so the
 * other API arguments may be null. The chat variant of Laiwang is the only one built with the
 * message card flag set. Types without a case yield null, which callers must handle.
 */
package unnamed;

import android.app.Activity;

/**
 * 选择对应的执行器并生成
 *
 */
public class ExecutorFactory {

    public static ShareExecutor makeExecutor(Activity p_activity,
            ShareType p_shareType, WeixinApi p_weixinApi, WangxinApi p_wangxinApi,
            LaiwangApi p_laiwangApi) {
        ShareExecutor executor = null;
        switch (p_shareType) {
        case Weixin:
            executor = new WeixinExecutor(p_activity, p_shareType, p_weixinApi);
            break;
        case WeixinPengyouquan:
            executor = new WeixinPengyouquanExecutor(p_activity, p_shareType, p_weixinApi);
            break;
        case Wangxin:
            executor = new WangxinExecutor(p_activity, p_shareType, p_wangxinApi);
            break;
        case LaiwangChat:
            // true makes the executor send in "SMS" mode; the share and activity variants below
            // use "DYNAMIC2".
            executor = new LaiwangExecutor(p_activity, p_shareType, p_laiwangApi, true);
            break;
        case LaiwangShare:
        case LaiwangActivity:
            executor = new LaiwangExecutor(p_activity, p_shareType, p_laiwangApi, false);
            break;
        case SinaWeibo:
        case TencentWeibo:
        case QZone:
            // These three share one executor class, which later needs an explicit target component
            // set through setThirdPartsInfo.
            executor = new ThirdPartyExecutor(p_activity, p_shareType);
            break;

        case SMS:
            executor = new SmsExecutor(p_activity, p_shareType);
            break;
        case Copy:
            executor = new CopyExecutor(p_activity, p_shareType);
            break;
        default:
            executor = null;
        }
        return executor;
    }
}
