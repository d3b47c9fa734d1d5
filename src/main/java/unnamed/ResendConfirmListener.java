/*
 * Agree-button handler of the resend dialog: it hands the message held by the ResendClickListener
 * back to the chat fragment to send again.
 */
package unnamed;

import android.view.View;

class ResendConfirmListener implements View.OnClickListener {

    final ChatAdapter.ResendClickListener confirmListener;

    ResendConfirmListener(ChatAdapter.ResendClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void onClick(View v) {
        this.confirmListener.adapter.chatFragment.sendMessage(this.confirmListener.message);
    }
}
