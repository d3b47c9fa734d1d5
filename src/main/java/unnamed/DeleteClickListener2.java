/*
 * Deletes one message from the chat's conversation when its popup menu item is tapped, then closes
 * the popup.
 */
package unnamed;

import android.view.View;

class DeleteClickListener2 implements View.OnClickListener {
    final ChatFragment chat;
    final Message2 message;

    DeleteClickListener2(ChatFragment chat, Message2 message) {
        this.chat = chat;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        this.chat.conversation.delMessage(this.message);
        this.chat.dismissPopup();
    }
}
