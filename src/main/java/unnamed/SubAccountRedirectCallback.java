/*
 * Receives the redirect result and moves its handling onto the fragment's handler through
 * SubAccountRedirectRunnable, passing the raw arguments along.
 */
package unnamed;

class SubAccountRedirectCallback extends SimpleCallback {
    final ChatFragment chatFragment;

    SubAccountRedirectCallback(ChatFragment chatFragment) {
        this.chatFragment = chatFragment;
    }

    @Override
    public void onSuccess(Object... args) {
        chatFragment.handler.post(new SubAccountRedirectRunnable(this, args));
    }
}
