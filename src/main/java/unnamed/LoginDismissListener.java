/*
 * Re-enables the login button and the check-code login button when the dialog closes, undoing
 * LoginShowListener's lock; a button that is null is skipped.
 */
package unnamed;

import android.content.DialogInterface;

import com.taobao.apad.login.ui.LoginFragment;

public class LoginDismissListener implements DialogInterface.OnDismissListener{

    final LoginFragment fragment;

    public LoginDismissListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

        if(LoginFragment.getLoginButton(fragment)!=null){
            LoginFragment.getLoginButton(fragment).setClickable(true);
        }

        if(LoginFragment.getCheckcodeLoginButton(fragment)!=null){
            LoginFragment.getCheckcodeLoginButton(fragment).setClickable(true);
        }
    }
}
