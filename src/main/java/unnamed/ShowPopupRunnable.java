/*
 * Second half of InstallmentSelector's first popup open, posted after the option list was added
 * invisibly to preDrawLayout. It takes the laid-out height, detaches the list and fixes its size
 * to that height and the installment_popup_width dimension. It then records both as the popup size
 * and calls togglePopup again, which now shows the popup because both sizes are non-zero.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import com.taobao.apad.R;

class ShowPopupRunnable implements Runnable {
    final InstallmentSelector owner;

    ShowPopupRunnable(InstallmentSelector installmentSelector) {
        owner = installmentSelector;
    }

    @Override
    public void run() {
        int i = owner.getContext().getResources()
                .getDimensionPixelSize(R.dimen.installment_popup_width);
        owner.preDrawLayout.removeView(((PopupPanel) owner).contentView);
        ((PopupPanel) owner).contentView.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams layoutParams = ((PopupPanel) owner).contentView
                .getLayoutParams();
        layoutParams.height = ((PopupPanel) owner).contentView.getHeight();
        layoutParams.width = i;
        owner.setPopupHeight(((PopupPanel) owner).contentView.getHeight());
        owner.setPopupWidth(i);
        owner.togglePopup();
    }
}
