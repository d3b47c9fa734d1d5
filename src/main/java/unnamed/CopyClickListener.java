/*
 * Copies a chat message's text to the system clipboard from its popup menu, shows a fixed tip and
 * closes the popup.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;

import com.taobao.apad.activity.MainActivity;

class CopyClickListener implements View.OnClickListener {
    final ChatFragment chat;
    final Message2 message;

    CopyClickListener(ChatFragment chat, Message2 message) {
        this.chat = chat;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        // "clipboard" is the clipboard system service name, looked up on the main activity
        // instance.
        ClipboardManager clipboard = (ClipboardManager) MainActivity.getInstance().getSystemService("clipboard");
        // The clip has no label; only the message content is copied, as plain text.
        ClipData clip = ClipData.newPlainText((CharSequence)null, this.message.getContent());
        clipboard.setPrimaryClip(clip);
        ToastHelper.showTip("已复制到粘贴板");
        this.chat.dismissPopup();
    }
}
