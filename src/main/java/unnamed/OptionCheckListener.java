/*
 * Handles a tap on an option checkbox by recording the tagged Option's id as the group component's
 * selected id.
 */
package unnamed;

import android.view.View;

class  OptionCheckListener implements View.OnClickListener {
    final OptionGroupView owner;

    OptionCheckListener(OptionGroupView optionGroupView) {
        owner = optionGroupView;
    }

    @Override
    public void onClick(View view) {
        Option option = (Option) view.getTag();
        owner.groupComponent.setSelectedId(option.getId());
    }
}
