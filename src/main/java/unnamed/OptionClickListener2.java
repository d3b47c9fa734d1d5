/*
 * Handles a tap on one picker row: a different option becomes the selection, and tapping the
 * current one only closes the popup.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

class OptionClickListener2 implements View.OnClickListener {
    final OptionPickerView owner;

    OptionClickListener2(OptionPickerView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Option option = (Option) v.getTag();
        // The option comes from the row tag set in buildContent; TextUtils.equals treats two nulls
        // as equal.
        if (!TextUtils.equals(owner.optionData.getSelectedId(), option.getId())) {
            owner.optionData.setSelectedId(option.getId());
        } else {
            owner.dismissPopup();
        }
    }
}
