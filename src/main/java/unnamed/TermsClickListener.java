/*
 * On click, opens a web dialog with the owner's agreement title and URL, read at the time of the
 * click.
 */
package unnamed;

import android.view.View;

class TermsClickListener implements View.OnClickListener {
    final AgreementView owner;

    TermsClickListener(AgreementView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        OrderWebDialog dialog = new OrderWebDialog();
        dialog.show(owner.agreement.getTitle(), owner.agreement.getUrl());
    }
}
