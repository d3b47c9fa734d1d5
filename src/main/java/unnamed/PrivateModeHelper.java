/*
 * Reads and writes the private-mode setting for each signed-in user, keyed by the setting name, a
 * bar and the user id. With no account, reads return false and writes are skipped.
 */
package unnamed;

import com.taobao.apad.business.AuthBusiness;

/**
 * Mytao私密模式的辅助类.
 *
 */
public class PrivateModeHelper {

    public static boolean isPrivateModeOn(){
        TaoAccount taoAccount = AuthBusiness.me().getTaoAccount();
        return taoAccount == null? false: SettingsStorage.read(SettingKey.MYTAO_PRIVATE_MODE.getName() + "|" + taoAccount.userId, false);
    }
    public static void setPrivateModeStatus(boolean status){
        TaoAccount taoAccount = AuthBusiness.me().getTaoAccount();
        if (taoAccount != null) {
            SettingsStorage.write(SettingKey.MYTAO_PRIVATE_MODE.getName() + "|" + taoAccount.userId, status);
        }
    }
}
