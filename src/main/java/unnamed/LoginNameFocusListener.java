/*
 * On click, moves focus to the password edit field of the login fragment that owns the holder.
 */
package unnamed;

import android.view.View;

import com.taobao.apad.login.ui.LoginFragment;

public class LoginNameFocusListener implements View.OnClickListener{
    final LoginFragment.LoginFieldHolder holder;
    public LoginNameFocusListener(LoginFragment.LoginFieldHolder holder) {
        this.holder = holder;
    }
    @Override
    public void onClick(View v) {
        LoginFragment.getPasswordEdit(holder.fragment).requestFocus();
    }
}
