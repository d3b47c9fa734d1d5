/*
 * Handles taps on emoji grid cells. A cell with no tag acts as a delete key and dispatches a DEL
 * key-down event to the input field. A tagged cell inserts its tag, the emoji's shortcut text,
 * into the input.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.taobao.apad.wangxin.view.WxChatInputView;

public class EmojiClickListener implements View.OnClickListener {
    final WxChatInputView view;

    public EmojiClickListener(WxChatInputView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (v.getTag() == null) {
            KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
            WxChatInputView.getInputEdit(view).dispatchKeyEvent(event);
        } else {
            String face = (String)v.getTag();
            WxChatInputView.insertTextInto(view, face);
        }

    }
}
