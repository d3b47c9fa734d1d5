/*
 * Removes a field's background resource whenever the field loses focus; gaining focus changes
 * nothing.
 */
package unnamed;

import android.view.View;

class FocusClearBackgroundListener implements View.OnFocusChangeListener
{
    final NewAddressFace owner;

    FocusClearBackgroundListener(NewAddressFace newAddressFace)
    {
        super();
        this.owner = newAddressFace;
    }

    public void onFocusChange(View view, boolean hasFocus)
    {
        if(!hasFocus)
        {
            view.setBackgroundResource(0);
        }
    }
}
