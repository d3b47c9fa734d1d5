/*
 * Handles a tap on an ImageElement by resolving its click actions, preferring clickAction over
 * getAction(), and handling each in order.
 */
package unnamed;

import android.view.View;

class ImageClickListener
    implements android.view.View.OnClickListener
{

    final ImageElement owner;

    ImageClickListener(ImageElement owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {

        EventType2 actionTypes[] = owner.clickAction != null ? EventType2.getActionType(owner.clickAction) : EventType2.getActionType(owner.getAction());

        for (EventType2 et : actionTypes) {

            // A Flush action is handled locally by applyPadding instead of being fired; other
            // kinds go through fireEvent one at a time.
            if (et.kind == EventType2.ActionKind.Flush) {
                owner.applyPadding();
            } else {
                owner.fireEvent(this, et);
            }
        }
    }
}
