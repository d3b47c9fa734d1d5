/*
 * Login callback that holds an Action1201 and its args while a login is pending. After a
 * successful login it replays that redirect and closes the window. On cancel it steps back if a
 * web page is on top.
 */
package unnamed;

import android.os.Bundle;

import com.taobao.apad.core.router.actions.Action1201;

public class LoginCallback implements LoginCallback2 {

    final Action1201  action;
    final Bundle args;
    private boolean waiting = false;

    public LoginCallback(Action1201 action, Bundle args) {
        this.action = action;
        this.args = args;
        waiting = true;
    }

    @Override
    public void onLoginSuccess() {
        // The flag is cleared first, so a cancel that arrives after a success no longer navigates
        // back.
        waiting = false;
        Action1201.dispatchRedirect(action, args);
        XRouter.cancleWindow();
    }

    @Override
    public void onLoginCancel() {
        //登录未成功时，若栈顶是网页则回退
        if (waiting) {
            if (WebViewStack.isWebInStackTop()) {
                PageNavigator.getInstance().back();
            }
        }
    }
}
