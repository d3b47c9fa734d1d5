/*
 * Submit-button handler for FeedbackFragment: it hides the keyboard, then passes the input text,
 * trimmed of surrounding whitespace, to submitFeedback.
 */
package unnamed;

import android.view.View;

class FeedbackSubmitListener implements View.OnClickListener {

    private final FeedbackFragment feedbackFragment;

    FeedbackSubmitListener(FeedbackFragment feedbackFragment) {
        this.feedbackFragment = feedbackFragment;
    }

    @Override
    public void onClick(View v) {
        KeyboardUtils.hideKeyboard();

        this.feedbackFragment.submitFeedback(this.feedbackFragment.inputField.getText().toString().trim());

    }

}
