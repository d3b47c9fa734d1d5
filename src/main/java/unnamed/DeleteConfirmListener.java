/*
 * Agree button of the delete confirmation box: it calls deleteAddress with the view captured when
 * the delete button was clicked, not with the button view passed in.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 删除地址按钮点击确认事件
 *
 */
class DeleteConfirmListener implements OnClickListener {

    private final DeleteClickListener deleteListener;
    private final View view;

    /**
     *
     * @param deleteListener
     *            当前方法所在的监听器
     * @param view
     *            删除地址时传入的视图
     *
     */
    DeleteConfirmListener(DeleteClickListener deleteListener, View view) {
        this.deleteListener = deleteListener;
        this.view = view;
    }

    @Override
    public void onClick(View toolbar) {
        // A null clicked view sends nothing.
        if (toolbar != null) {
            deleteListener.face.deleteAddress(view);
        }
    }
}
