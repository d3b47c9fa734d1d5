/*
 * Cancels the login when the back key goes down while the dialog has focus.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.taobao.apad.login.ui.LoginFragment;

public class LoginKeyListener implements DialogInterface.OnKeyListener{

    final LoginFragment fragment;

    public LoginKeyListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                LoginFragment.performCancelLogin(fragment);
            }
        }
        // Returning false leaves the key event unconsumed, so the dialog's own back handling still
        // runs after the cancel.
        return false;
    }
}
