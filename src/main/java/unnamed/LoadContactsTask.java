/*
 * Loads the contact list off the main thread through the fragment's contact helper. Back on the
 * main thread, it either fills the contact list view or shows the empty-contacts text, and then
 * stops the loading indicator. It reaches the fragment through the OpenContactClickListener that
 * started it.
 */
package unnamed;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.taobao.apad.R;
import com.taobao.apad.chongzhi.ui.ChongzhiFlowFragment;

import java.util.List;

class LoadContactsTask extends AsyncTask {
	
	final OpenContactClickListener listener;
	
	LoadContactsTask(OpenContactClickListener listener){
		super();
		this.listener = listener;
	}

		@Override
		protected Object doInBackground(Object[] params) {
			// The cast works because the caller passes a String[] as the whole varargs array; any
			// other array type would throw ClassCastException.
			return loadContacts((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			showContacts((List) result);
		}

		protected List<ContactInfo2> loadContacts(String... params) {
			ContactManager helper = ChongzhiFlowFragment.getContactHelper(listener.chongzhiFlowFragment);
			// Without a helper there is no list, and showContacts treats null the same as an empty
			// list.
			if (helper == null) {
				return null;
			}
			return helper.getContactList();
		}

		protected void showContacts(List<ContactInfo2> items) {
			super.onPostExecute(items);
			ListView listView = ChongzhiFlowFragment.getContactListView(listener.chongzhiFlowFragment);
			ContactAdapter adapter = ChongzhiFlowFragment.getContactAdapter(listener.chongzhiFlowFragment);
			TextView emptyText = ChongzhiFlowFragment.getEmptyContactText(listener.chongzhiFlowFragment);
			// If any of the views is missing, the method returns before stopLoading and leaves the
			// loading state as it is.
			if (listView == null || adapter == null || emptyText == null) {
				return;
			}
			if (items != null && items.size() > 0) {
				listView.setVisibility(View.VISIBLE);
				emptyText.setVisibility(View.GONE);
				adapter.updateListView(items);
			} else {
				listView.setVisibility(View.GONE);
				emptyText.setVisibility(View.VISIBLE);
				emptyText.setText(R.string.chongzhi_contact_empty);
			}
			ChongzhiFlowFragment.stopLoading(listener.chongzhiFlowFragment,false);
		}
}
