/*
 * Scrolls the chat list to its end on the fragment's handler. The target position is getCount(),
 * one past the last row index. Smooth animates the scroll; otherwise setSelection jumps straight
 * there.
 */
package unnamed;

class ScrollRunnable implements Runnable {
    final ChatFragment chatFragment;
    final boolean scrollDown;

    ScrollRunnable(ChatFragment chatFragment, boolean down) {
        this.chatFragment = chatFragment;
        this.scrollDown = down;
    }

    @Override
    public void run() {
        if (chatFragment.listView != null) {
            if (scrollDown) {
                chatFragment.listView.smoothScrollToPosition(chatFragment.listView.getCount());
            } else {
                chatFragment.listView.setSelection(chatFragment.listView.getCount());
            }
        }
    }
}
