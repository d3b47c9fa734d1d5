/*
 * Makes the text beside the promotion checkbox act as part of it: a click flips the checkbox,
 * which then fires its own change listener.
 */
package unnamed;

import android.view.View;

class SelectAllClickListener implements View.OnClickListener {

    final HistoryFragment historyFragment;

    SelectAllClickListener(HistoryFragment historyFragment) {
        this.historyFragment = historyFragment;
    }

    @Override
    public void onClick(View v) {
        historyFragment.selectAllCheckBox.setChecked(!historyFragment.selectAllCheckBox.isChecked());
    }

}
