/*
 * Forwards every change of a CustomCheckbox's checked state to its CheckboxElement as a
 * ValueChanged event, whichever state it changed to.
 */
package unnamed;

import com.alipay.android.app.ui.quickpay.widget.CustomCheckbox;

class CheckboxCheckedListener
    implements CustomCheckbox.OnCheckedChangeListener
{

    final CheckboxElement owner;

    CheckboxCheckedListener(CheckboxElement checkboxElement)
    {
        owner = checkboxElement;
    }

    @Override
    public void onCheckedChanged(boolean isChecked)
    {
        owner.fireEvent(this, new EventType2(EventType2.ActionKind.ValueChanged));
    }
}
