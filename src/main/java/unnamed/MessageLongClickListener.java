/*
 * Opens the popup menu for a long-pressed message row, finding the message by the position kept in
 * the view's tag.
 */
package unnamed;

import android.view.View;

class MessageLongClickListener implements View.OnLongClickListener {
    final ChatFragment chat;

    MessageLongClickListener(ChatFragment chat) {
        this.chat = chat;
    }

    @Override
    public boolean onLongClick(View v) {
        // The tag must be an Integer index into chat.messages.
        int position = ((Integer)v.getTag()).intValue();
        Message2 message = this.chat.messages.get(position);
        this.chat.showPopupMenu(message, v);
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
