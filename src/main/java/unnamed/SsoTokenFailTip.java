/*
 * Posted by SsoLoginTask when no SSO token could be obtained. It records an availability error for
 * that failure.
 */
package unnamed;

import com.taobao.apad.R;

class SsoTokenFailTip implements Runnable {
    final SsoLoginTask owner;

    SsoTokenFailTip(SsoLoginTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        UtLogger.errorAvailability(R.string.ut_aliwangwang, "ssotoken_get_fail", "get ssotoken fail", "");
    }
}
