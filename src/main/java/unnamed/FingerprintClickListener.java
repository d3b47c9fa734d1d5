/*
 * Turns a click on the fingerprint element's view into a ScanFinger event, fired through
 * fireEventData wrapped in an Event.
 */
package unnamed;

import android.view.View;

class FingerprintClickListener
    implements android.view.View.OnClickListener
{

    final FingerprintElement owner;

    FingerprintClickListener(FingerprintElement owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        owner.fireEventData(owner, new Event(new EventType2(EventType2.ActionKind.ScanFinger)));
    }
}
