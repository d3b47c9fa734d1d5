/*
 * A password input that skips validation and drops its contents while hidden, and takes focus
 * again when shown.
 */
package unnamed;

import android.view.View;

public class PasswordElement extends InputElement {

    @Override
    protected int getLayoutResId() {
        return ResourceUtil.getLayoutId("mini_ui_password");
    }

    @Override
    public boolean verifyInput() {
        if (this.getVisibility() != View.VISIBLE) {
            return true;
        } else {
            return super.verifyInput();
        }
    }

    @Override
    public void setVisibility(int v) {
        if (v != View.VISIBLE) {
            // Hiding also hides the keyboard and clears the typed text, so nothing stays behind
            // while invisible.
            hideKeyboard();
            clearText();
        }

        View parent = getElementView();
        if (parent != null) {
            parent.setVisibility(v);
            if (v == View.VISIBLE) {
                requestFocus();
            }
        }

    }

    @Override
    protected void disableExtraInit() {
        // do nothing
    }

}
