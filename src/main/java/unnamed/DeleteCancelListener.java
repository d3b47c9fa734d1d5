/*
 * Cancel button of the delete confirmation box: it only clears the face's submitting flag, so
 * delete, save and status taps are accepted again.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 删除地址弹出框中的取消按钮监听器
 *
 */
class DeleteCancelListener implements OnClickListener {

    private final DeleteClickListener deleteListener;

    /**
     *
     * @param deleteListener
     *            当前方法所属监听器
     *
     */
    DeleteCancelListener(DeleteClickListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    @Override
    public void onClick(View v) {
        this.deleteListener.face.submitting = false;
    }
}
