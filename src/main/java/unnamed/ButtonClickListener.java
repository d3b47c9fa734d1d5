/*
 * Handles a click on a ButtonElement's button by disabling further clicks, scheduling a delayed
 * message on the given handler to restore them, then resolving and firing the button's actions.
 */
package unnamed;

import android.os.Handler;
import android.view.View;

class ButtonClickListener
    implements android.view.View.OnClickListener
{

    final Handler handler;

    final ButtonElement owner;

    ButtonClickListener(ButtonElement buttonElement, Handler handler)
    {
        super();
        owner = buttonElement;
        this.handler = handler;
    }

    @Override
    public void onClick(View v)
    {
        // block repeated clicks for two seconds
        owner.button.setClickable(false);
        // Message 0 arrives after 2000 ms; the handler passed in, such as ClickReenableHandler,
        // must re-enable clicking or the button stays unclickable.
        handler.sendEmptyMessageDelayed(0, 2000L);
        // An explicit clickAction takes priority over getAction().
        EventType2 actionTypes[] = owner.clickAction != null ? EventType2.getActionType(owner.clickAction) : EventType2.getActionType(owner.getAction());
        owner.fireEvents(owner, actionTypes);
    }
}
