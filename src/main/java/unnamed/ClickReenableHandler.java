/*
 * Handler paired with ButtonClickListener. Any message it dispatches, such as the delayed message
 * 0, makes the owner's button clickable again when the button still exists.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class ClickReenableHandler extends Handler
{

    final ButtonElement owner;

    ClickReenableHandler(ButtonElement buttonElement)
    {
        super();
        owner = buttonElement;
    }

    // makes the button clickable again once the delayed message arrives
    @Override
    public void dispatchMessage(Message msg)
    {
        super.dispatchMessage(msg);
        if (owner.button != null)
            owner.button.setClickable(true);
    }
}
