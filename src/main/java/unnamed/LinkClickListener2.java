/*
 * Opens the owning row's URL in an OrderWebDialog when the row's value text is clicked, building a
 * new dialog for every click.
 */
package unnamed;

import android.view.View;

class LinkClickListener2 implements View.OnClickListener {
    final TextLinkRowView owner;

    LinkClickListener2(TextLinkRowView textLinkRowView) {
        owner = textLinkRowView;
    }

    @Override
    public void onClick(View view) {
        OrderWebDialog dialog = new OrderWebDialog();
        dialog.show(null, owner.valueComponent.getUrl());
    }
}
