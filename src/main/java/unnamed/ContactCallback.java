/*
 * Receives the contact detail result. When the first argument is present, it hands the arguments
 * to ContactUpdateRunnable on the fragment's handler.
 */
package unnamed;

class ContactCallback extends SimpleCallback {
    final ChatFragment chatFragment;

    ContactCallback(ChatFragment chatFragment) {
        this.chatFragment = chatFragment;
    }

    @Override
    public void onSuccess(Object... args) {
        if (args != null && args.length > 0 && args[0] != null) {
            chatFragment.handler.post(new ContactUpdateRunnable(this, args));
        }
    }
}
