/*
 * Handles a tap on an installment plan row. The row's tag is its index in the options list, and
 * that option's plan number becomes the component's selection before the popup closes.
 */
package unnamed;

import android.view.View;

class OptionClickListener implements View.OnClickListener {
    final InstallmentSelector owner;

    OptionClickListener(InstallmentSelector installmentSelector) {
        owner = installmentSelector;
    }

    @Override
    public void onClick(View view) {
        int index = ((Integer) view.getTag()).intValue();
        Option2 option = owner.installment.getOptions().get(index);
        owner.installment.setNum(option.getNum());
        owner.dismissPopup();
    }
}
