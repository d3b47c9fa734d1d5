/*
 * Catches the Back key on the chat's host dialog so that an open emoji selector closes first.
 * Returning true consumes the key; returning false lets the dialog handle Back as usual.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

/** 拦截对话框的back按键 */
class ChatDialogKeyListener implements DialogInterface.OnKeyListener {
    final ChatFragment chatFragment;

    ChatDialogKeyListener(ChatFragment chatFragment){
        this.chatFragment = chatFragment;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == android.view.KeyEvent.ACTION_DOWN){
            // 优先处理表情
            return chatFragment.closeEmojiSelector();
        }
        return false;
    }
}
