/*
 * Opens a chat when a row in the flat search list is tapped, by passing the row to the fragment's
 * contact-click handler.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.taobao.apad.wangxin.view.WxContactChildView;

class ItemClickListener5 implements AdapterView.OnItemClickListener {
    final ContactListFragment fragment;

    ItemClickListener5(ContactListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View clickView, int position, long id) {
        WxContactChildView view = (WxContactChildView) clickView;
        // The flat list has no groups, so the row position fills the group slot and -1 the child
        // slot; onContactClicked reads only the view's contact.
        this.fragment.onContactClicked(view, position, -1);
    }
}
