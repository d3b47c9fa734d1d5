/*
 * Handles the online-status sync result. When the fragment is visible and args[0] is non-null, the
 * value is cast to Integer and passed to updateModeIcon.
 */
package unnamed;

class ModeSwitchCallback extends SimpleCallback {
    final ChatFragment chatFragment;

    ModeSwitchCallback(ChatFragment chatFragment) {
        this.chatFragment = chatFragment;
    }

    @Override
    public void onSuccess(Object... args) {
        if (chatFragment.isVisible() && args != null && args.length > 0 && args[0] != null) {
            chatFragment.updateModeIcon((Integer) args[0]);
        }
    }
}
