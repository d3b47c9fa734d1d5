/*
 * Toggles the promotion-only filter. It marks the fragment for reload, resets both scroll indices
 * to -1 so the next scroll redraws the group header, and leaves edit mode.
 */
package unnamed;

import android.widget.CompoundButton;

class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    final HistoryFragment historyFragment;

    CheckedChangeListener(HistoryFragment historyFragment) {
        this.historyFragment = historyFragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView,
                                 boolean isChecked) {
        historyFragment.needReload = true;
        historyFragment.firstVisibleItem = historyFragment.currentGroupIndex = -1;
        historyFragment.dataLogic.setShowPromotionOnly(isChecked);
        historyFragment.setEditMode(false);
    }

}
