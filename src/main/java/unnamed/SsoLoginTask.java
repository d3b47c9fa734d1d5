/*
 * Runs SSO login on its own thread, started from WxAccount.startSsoLogin. It fetches a token and
 * retries once after five seconds. On failure it resets the login state to 0 and tells each login
 * listener. On success it switches the login parameters to SSO mode and asks MessageManager to log
 * in.
 */
package unnamed;

import android.text.TextUtils;

class SsoLoginTask implements Runnable {
    final WxAccount owner;

    SsoLoginTask(WxAccount owner) {
        this.owner = owner;
    }

    public void run() {
        owner.showTip("start wxSDK sso login");
        String ssoToken = owner.fetchSsoToken();
        // If the sleep is interrupted, this is printed and the second fetch still runs.
        if (TextUtils.isEmpty(ssoToken)) {
            try {
                Thread.sleep(5000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            ssoToken = owner.fetchSsoToken();
        }

        if (TextUtils.isEmpty(ssoToken)) {
            // Listeners are notified while holding the same lock login() uses to add them.
            synchronized (owner.loginState) {
                owner.loginState.state = 0;
                owner.showTip("ssotoken获取失败");
                owner.mainHandler.post(new SsoTokenFailTip(this));
                for (LoginCallback4 cb : owner.loginListeners) {
                    cb.onFailed(-3);
                }
            }
        } else {
            owner.wxContext.getLoginParam().setPwdType(CloudConstants.PwdType.ssoToken.getValue());
            SsoParam ssoParam = owner.buildLoginParam(ssoToken);
            owner.wxContext.getLoginParam().setSsoParam(ssoParam);
            String svrAddr = SettingsStorage.read(SettingKey.WX_SERVER_ADDRESS, "");
            if (owner.messageDispatcher != null) {
                MessageManager.getInstance().login(owner.wxContext, owner.messageDispatcher, svrAddr);
            }
        }

    }
}
