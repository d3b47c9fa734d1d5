/*
 * Hides the soft keyboard when the user presses Done on it.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class DoneActionListener implements android.widget.TextView.OnEditorActionListener
{
    final InputElement owner;

    DoneActionListener(InputElement inputElement)
    {
        owner = inputElement;
    }

    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event)
    {
        // IME_ACTION_DONE is consumed here. Other actions return false, leaving default handling.
        if(actionId == EditorInfo.IME_ACTION_DONE)
        {
            // The keyboard is hidden for the owner's editText, not for the textView that raised
            // the action.
            ViewUtils.hideKeybroad(owner.editText);
            return true;
        } else
        {
            return false;
        }
    }
}
