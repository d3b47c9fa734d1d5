/*
 * Supplies the payment client's identity values from one lazily created shared instance: the Mini
 * read mode as default protocol, a localized user-cancel memo, and a User-Agent string.
 */
package unnamed;

import android.os.Build;

import com.taobao.apad.core.APadApplication;

/**
 * 支付客户端的标识：User-Agent、默认结果协议与取消时的备注
 */
public class UserAgentFactory {
    private static UserAgentFactory instance;

    public static synchronized UserAgentFactory create() {
        if (instance == null) {
            instance = new UserAgentFactory();
        }
        return instance;
    }

    public ReadMode getDefaultProtocol() {
        return ReadMode.Mini;
    }

    public String getMemoUserCancel() {
        return APadApplication.me().getString(ResourceUtil.getStringId("msp_memo_user_cancel"));
    }

    /**
     * 机型、系统版本与屏幕尺寸，withTid 时附上设备 tid
     */
    public String getUserAgent(TidInfo tidInfo, boolean withTid) {
        StringBuilder builder = new StringBuilder();
        // Fields are joined by ';' as in "MODEL;Android RELEASE;1280*800", with the screen size as
        // width*height in pixels. The tid becomes a fourth field only when it is requested and
        // present.
        builder.append(Build.MODEL).append(';').append("Android ").append(Build.VERSION.RELEASE).append(';')
                .append(APadApplication.getScreen().widthPixels).append('*')
                .append(APadApplication.getScreen().heightPixels);
        if (withTid && tidInfo != null && tidInfo.getTid() != null) {
            builder.append(';').append(tidInfo.getTid());
        }
        return builder.toString();
    }
}
