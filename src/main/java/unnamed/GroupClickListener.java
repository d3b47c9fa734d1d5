/*
 * Hides the search keyboard when a group header in the contact list is tapped, without taking over
 * the tap.
 */
package unnamed;

import android.view.View;
import android.widget.ExpandableListView;

class GroupClickListener implements ExpandableListView.OnGroupClickListener {
    final ContactListFragment fragment;

    GroupClickListener(ContactListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        this.fragment.hideKeyboard();
        // Returning false lets the ExpandableListView still expand or collapse the group.
        return false;
    }
}
