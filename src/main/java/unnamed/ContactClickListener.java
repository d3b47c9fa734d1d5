/*
 * Click handler for one contact row: it keeps the row's position and contact, and on click passes
 * the position, name and number to the adapter's listener.
 */
package unnamed;

import android.view.View;

class ContactClickListener implements View.OnClickListener {
	final ContactAdapter adapter;
	final int position;
	final ContactInfo2 contact;

	ContactClickListener(ContactAdapter adapter, int position, ContactInfo2 contact) {
		this.adapter = adapter;
		this.position = position;
		this.contact = contact;
	}

	@Override
	public void onClick(View view) {
		// The listener is read at click time, so one set after the row was built still gets the
		// click; with none set, the click does nothing.
		if (adapter.listener != null) {
			adapter.listener.onContactSelected(position, contact.getName(), contact.getNumber());
		}
	}
}
