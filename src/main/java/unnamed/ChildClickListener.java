/*
 * Handles a tap on a contact row in the grouped list by hiding the search keyboard and then
 * handing the row to the fragment, which opens a chat with its contact.
 */
package unnamed;

import android.view.View;
import android.widget.ExpandableListView;

import com.taobao.apad.wangxin.view.WxContactChildView;

class ChildClickListener implements ExpandableListView.OnChildClickListener {
    final ContactListFragment fragment;

    ChildClickListener(ContactListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition,
            long id) {
        this.fragment.hideKeyboard();
        // The cast holds because GroupAdapter.getChildView builds every child row as a
        // WxContactChildView.
        WxContactChildView view = (WxContactChildView) v;
        this.fragment.onContactClicked(view, groupPosition, childPosition);
        // Returning false leaves the click unconsumed.
        return false;
    }
}
