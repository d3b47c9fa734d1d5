/*
 * Handles the result of sending a message: success and error alike redraw the list through the
 * adapter. Nothing happens before the adapter exists.
 */
package unnamed;

class MessageCallback extends SimpleCallback {
    final ChatFragment chatFragment;

    MessageCallback(ChatFragment chatFragment) {
        this.chatFragment = chatFragment;
    }

    @Override
    public void onSuccess(Object... args) {
        if (chatFragment.chatAdapter != null) {
            chatFragment.chatAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(int code, String msg) {
        if (chatFragment.chatAdapter != null) {
            chatFragment.chatAdapter.notifyDataSetChanged();
        }
    }
}
