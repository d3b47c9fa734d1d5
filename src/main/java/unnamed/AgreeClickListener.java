/*
 * Flips the bound agreement's agreed flag on each click, then repaints the owner's button from the
 * new flag and the agreement's status.
 */
package unnamed;

import android.view.View;

class AgreeClickListener implements View.OnClickListener {
    final AgreementView owner;

    AgreeClickListener(AgreementView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.agreement.setAgree(!owner.agreement.isAgree());
        AgreementView.applyButtonState(owner, owner.agreement.isAgree(), owner.agreement.getStatus());
    }
}
