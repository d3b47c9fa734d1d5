package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

class DoneActionListener implements android.widget.TextView.OnEditorActionListener
{
    final InputElement owner;

    DoneActionListener(InputElement inputelement)
    {
        owner = inputelement;
    }

    public boolean onEditorAction(TextView textview, int i, KeyEvent keyevent)
    {
        // 6 is EditorInfo.IME_ACTION_DONE and is consumed here. Other actions return false,
        // leaving default handling.
        if(i == 6)
        {
            ViewUtils.hideKeybroad(owner.editText);
            return true;
        } else
        {
            return false;
        }
    }
}
