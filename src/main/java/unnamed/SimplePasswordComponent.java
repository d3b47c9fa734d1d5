/*
 * Input element for a six-digit payment password that can tell whether the entered value follows a
 * weak pattern.
 */
package unnamed;

import android.widget.EditText;

/**
 * 六位数字的简易支付密码
 */
public class SimplePasswordComponent extends InputElement {

    @Override
    protected int getLayoutResId() {
        return ResourceUtil.getLayoutId("mini_ui_simple_password");
    }

    /**
     * 是否为弱密码：各位相同，或依次加一、减一（如 111111、123456、654321）
     */
    public boolean isVerifyWeak() {
        EditText input = getInputView();
        // A missing input view is treated as an empty password, which then counts as not weak.
        String pwd = input == null ? "" : input.getText().toString();
        if (pwd.length() < 2) {
            return false;
        }
        // The difference between the first two characters sets the required step, which may only
        // be -1, 0 or +1; "135" gives a step of 2 and is rejected here.
        int step = pwd.charAt(1) - pwd.charAt(0);
        if (step < -1 || step > 1) {
            return false;
        }
        for (int i = 2; i < pwd.length(); i++) {
            // Every later pair must repeat that step: "123456" keeps +1 throughout, while "123457"
            // fails at the last pair.
            if (pwd.charAt(i) - pwd.charAt(i - 1) != step) {
                return false;
            }
        }
        return true;
    }
}
