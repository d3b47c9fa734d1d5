/*
 * Filters the contacts on every change to the search box text, switching between the grouped and
 * flat lists through the fragment's filterContacts.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {
    final ContactListFragment fragment;

    SearchTextWatcher(ContactListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Runs once the text has changed, so s holds the full new text; an empty box makes
     * filterContacts bring back the grouped list.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        this.fragment.filterContacts(s.toString());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
