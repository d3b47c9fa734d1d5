/*
 * Removes the background of an input field when that field loses focus, which drops the validation
 * styling on that one field only.
 */
package unnamed;

import android.view.View;
import android.view.View.OnFocusChangeListener;
import com.taobao.apad.mytao.ui.DetailAddressFace;

// 控件失去焦点后，清除输入框的样式。
public class BorderResetFocusListener implements OnFocusChangeListener {

    private final DetailAddressFace face;

    public BorderResetFocusListener(DetailAddressFace face) {
        this.face = face;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus is ignored; resource id 0 clears the background.
        if (!hasFocus) {
            v.setBackgroundResource(0);
        }
    }
}
