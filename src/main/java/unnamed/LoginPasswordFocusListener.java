/*
 * On click, moves focus to the username edit field of the holder's login fragment, and does
 * nothing when that field is null.
 */
package unnamed;

import android.view.View;

import com.taobao.apad.login.ui.LoginFragment;

public class LoginPasswordFocusListener implements View.OnClickListener{
    final LoginFragment.LoginFieldHolder holder;
    public LoginPasswordFocusListener(LoginFragment.LoginFieldHolder holder) {
        this.holder = holder;
    }
    @Override
    public void onClick(View v) {
    	if(LoginFragment.getUsernameEdit(holder.fragment)!=null)
    		LoginFragment.getUsernameEdit(holder.fragment).requestFocus();
    }
}
