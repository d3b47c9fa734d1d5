/*
 * On click, opens a web dialog with the owner's agreement title and URL; AgreementView sets it on
 * the title in bindData.
 */
package unnamed;

import android.view.View;

class TitleClickListener implements View.OnClickListener {
    final AgreementView owner;

    TitleClickListener(AgreementView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        OrderWebDialog dialog = new OrderWebDialog();
        dialog.show(owner.agreement.getTitle(), owner.agreement.getUrl());
    }
}
