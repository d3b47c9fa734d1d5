/*
 * On any click, moves input focus to the check-code edit field of the login fragment that owns the
 * password field holder.
 */
package unnamed;

import android.view.View;

import com.taobao.apad.login.ui.LoginFragment;

/**
 * 点击时让验证码输入框获取焦点
 */
public class LoginFocusClickListener implements View.OnClickListener{
    final LoginFragment.PasswordFieldHolder holder;
    public LoginFocusClickListener(LoginFragment.PasswordFieldHolder holder) {
        this.holder = holder;
    }
    @Override
    public void onClick(View v) {
        LoginFragment.getCheckcodeEdit(holder.fragment).requestFocus();
    }
}
