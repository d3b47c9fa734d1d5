/*
 * Asks for confirmation before deleting an address: a click sets the face's submitting flag and
 * shows a MessageBox whose agree button goes to DeleteConfirmListener and whose cancel button goes
 * to DeleteCancelListener.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.taobao.apad.R;
import com.taobao.apad.mytao.ui.DetailAddressFace;

// 删除地址按钮监听
public class DeleteClickListener implements OnClickListener {

    /**
     * Package-visible so both confirmation listeners can reach the face.
     */
    final DetailAddressFace face;

    public DeleteClickListener(DetailAddressFace face) {
        this.face = face;
    }

    @Override
    // 显示删除确认
    public void onClick(final View view) {
        KeyboardUtils.hideKeyboard(view);
        // Taps are dropped while submitting is true, and the flag stays set while the box is open.
        if (view != null && !face.submitting) {
            face.submitting = true;
            MessageBox.MessageBoxOptions options = new MessageBox.MessageBoxOptions();
            options.setButtonStyle(5);
            // 确认删除
            options.setAgreeClickListener(new DeleteConfirmListener(this, view));
            // 取消
            options.setCancelClickListener(new DeleteCancelListener(this));
            MessageBox box = new MessageBox(options);
            box.show(R.string.mytao_2_address_remove_confirm);
        }
    }
}
