/*
 * Shared tap handler for chat image views. It reads the row position from the view tag and, for an
 * image message whose content starts with http, opens a preview dialog using the account's
 * context.
 */
package unnamed;

import android.view.View;

class ImageClickListener2 implements View.OnClickListener {


    final ChatAdapter adapter;

    ImageClickListener2(ChatAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The tag must be the Integer position that bindImageItem sets.
        int position = (Integer) v.getTag();
        Message2 message = adapter.messages.get(position);
        if (message instanceof ImageMessage) {
            ImageMessage conversationItem = (ImageMessage) message;
            String contentSummary = conversationItem.getContent();
            if (contentSummary != null && contentSummary.startsWith("http")) {
                new ImagePreviewDialog().show(conversationItem.getContent(), this.adapter.conversation.getWXContext());
            }
        }
    }
}
