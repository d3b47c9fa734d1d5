/*
 * Runs after the picker content was attached invisibly and measures it. It detaches the content
 * and sets the popup height to the measured height, or rebuilds the list in expanded form and caps
 * the height at half the shorter screen side. It then sets the width from a dimension and opens
 * the popup.
 */
package unnamed;

import com.taobao.apad.R;
import android.view.View;

import com.taobao.apad.core.APadApplication;

class PopupMeasureTask implements Runnable {
    final OptionPickerView owner;

    PopupMeasureTask(OptionPickerView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Removed from the measuring container so the popup can take it.
        owner.container.removeView(owner.contentView);
        owner.contentView.setVisibility(View.VISIBLE);
        int minSide = Math.min(APadApplication.getScreen().screenHeight, APadApplication.getScreen().screenWidth);
        // Content taller than half the shorter screen side is rebuilt in its expanded form
        if (owner.contentView.getHeight() > minSide / 2) {
            owner.expanded = true;
            owner.contentView = owner.buildContent();
            // Example: with an 800 px shorter side, 600 px of content exceeds 400, so the popup
            // gets 400 px and a rebuilt expanded list.
            owner.setPopupHeight(Math.min(APadApplication.getScreen().screenHeight, APadApplication.getScreen().screenWidth) / 2);
        } else {
            owner.setPopupHeight(owner.contentView.getHeight());
        }
        owner.setPopupWidth(owner.getContext().getResources().getDimensionPixelSize(R.dimen.popup_option_width));
        owner.togglePopup();
    }
}
