/*
 * Header save button of DetailAddressFace: it marks the face as submitting, hides the keyboard and
 * calls saveAddress with the root view captured when the header was set up.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;
import com.taobao.apad.mytao.ui.DetailAddressFace;

// 自定义标题栏保存地址按钮点击事件
public class SaveClickListener implements OnClickListener {

    private final DetailAddressFace face;
    private final View view;

    public SaveClickListener(DetailAddressFace face, View view) {
        this.face = face;
        this.view = view;
    }

    @Override
    public void onClick(final View toolbar) {
        // A null clicked view or a pending request makes the click do nothing; saveAddress clears
        // the flag itself when validation fails.
        if (toolbar != null && !face.submitting) {
            face.submitting = true;
            KeyboardUtils.hideKeyboard(toolbar);
            face.saveAddress(view);
        }
    }
}
