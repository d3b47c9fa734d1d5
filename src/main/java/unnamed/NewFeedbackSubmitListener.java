/*
 * Submit-button handler for FeedbackFragmentNew: it hides the keyboard, then hands the input text,
 * trimmed of surrounding whitespace, to submitFeedback.
 */
package unnamed;

import android.view.View;

class NewFeedbackSubmitListener implements View.OnClickListener {

    private final FeedbackFragmentNew feedbackFragment;

    NewFeedbackSubmitListener(FeedbackFragmentNew feedbackFragment) {
        this.feedbackFragment = feedbackFragment;
    }

    @Override
    public void onClick(View v) {
        KeyboardUtils.hideKeyboard();

        this.feedbackFragment.submitFeedback(this.feedbackFragment.inputField.getText().toString().trim());

    }

}
