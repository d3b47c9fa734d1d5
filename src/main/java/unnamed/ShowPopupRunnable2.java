/*
 * Shows the chat input view's image choose menu when run, and does nothing if the view has no menu
 * at that moment.
 */
package unnamed;

import com.taobao.apad.wangxin.view.WxChatInputView;

public class ShowPopupRunnable2 implements Runnable {
    final WxChatInputView view;

    public ShowPopupRunnable2(WxChatInputView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (WxChatInputView.getImageChooseMenu(view) != null)
            WxChatInputView.getImageChooseMenu(view).show();
    }
}
