/*
 * Makes the login and check-code login buttons unclickable while the dialog is showing, so they
 * cannot be pressed again; LoginDismissListener restores them. Null buttons are skipped.
 */
package unnamed;

import android.content.DialogInterface;

import com.taobao.apad.login.ui.LoginFragment;

public class LoginShowListener implements DialogInterface.OnShowListener {

    final LoginFragment fragment;

    public LoginShowListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        if(LoginFragment.getLoginButton(fragment)!=null){
            LoginFragment.getLoginButton(fragment).setClickable(false);
        }

        if(LoginFragment.getCheckcodeLoginButton(fragment)!=null){
            LoginFragment.getCheckcodeLoginButton(fragment).setClickable(false);
        }
    }
}
