/*
 * Loads the contact list off the main thread and shows it when done. doInBackground reads the
 * contacts from the fragment's contact helper, and onPostExecute fills the list or shows an empty
 * message, then stops loading.
 */
package unnamed;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.taobao.apad.R;
import com.taobao.apad.chongzhi.ui.ChongzhiMobileFragment;

import java.util.List;

class LoadContactsTask2 extends AsyncTask<String, Void, List<ContactInfo2>> {

	final OpenContactsClickListener outer;

	LoadContactsTask2(OpenContactsClickListener outer) {
		this.outer = outer;
	}

	@Override
	protected List<ContactInfo2> doInBackground(String... params) {
		return loadContacts(params);
	}

	@Override
	protected void onPostExecute(List<ContactInfo2> result) {
		showContacts(result);
	}

	protected List<ContactInfo2> loadContacts(String... params) {
		// Stays null when the fragment has no contact helper, which showContacts treats like an
		// empty list.
		List<ContactInfo2> contacts = null;
		ContactManager contactHelper = ChongzhiMobileFragment.getContactHelper(outer.fragment);
		if (contactHelper != null) {
			contacts = contactHelper.getContactList();
		}
		return contacts;
	}

	protected void showContacts(List<ContactInfo2> contacts) {
		super.onPostExecute(contacts);
		ListView contactListView = ChongzhiMobileFragment.getContactListView(outer.fragment);
		ContactAdapter contactAdapter = ChongzhiMobileFragment.getContactAdapter(outer.fragment);
		TextView emptyContactText = ChongzhiMobileFragment.getEmptyContactText(outer.fragment);
		// If any of the three views is missing, the method returns before stopLoading, so the
		// loading state is left as it was.
		if (contactListView == null || contactAdapter == null || emptyContactText == null) {
			return;
		}
		// A null or empty result hides the list and shows the empty-contact text instead.
		if (contacts != null && contacts.size() > 0) {
			contactListView.setVisibility(View.VISIBLE);
			emptyContactText.setVisibility(View.GONE);
			contactAdapter.updateListView(contacts);
		} else {
			contactListView.setVisibility(View.GONE);
			emptyContactText.setVisibility(View.VISIBLE);
			emptyContactText.setText(R.string.chongzhi_contact_empty);
		}
		ChongzhiMobileFragment.stopLoading(outer.fragment,false);
	}
}
