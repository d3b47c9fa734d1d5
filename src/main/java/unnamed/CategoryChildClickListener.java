/*
 * Handles a tap on a category child row. It moves the single selection from the window's previous
 * item to the tapped node and redraws the list. It then records the node's id under "catmap" and
 * hands the params map to the window's completion callback.
 */
package unnamed;

import android.view.View;
import android.widget.ExpandableListView;

class CategoryChildClickListener implements ExpandableListView.OnChildClickListener {
    final CategoryWindow owner;

    CategoryChildClickListener(CategoryWindow categoryWindow) {
        owner = categoryWindow;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        TreeNode node = (TreeNode)CategoryWindow.getAdapter(owner).getChild(groupPosition, childPosition);
        if(owner.selectedItem != null)
            owner.selectedItem.setSelected(false);
        node.setSelected(true);
        CategoryWindow.selectItem(owner, node);
        CategoryWindow.getAdapter(owner).notifyDataSetChanged();
        // An id of zero or less drops the filter instead of storing it. For example, id 0 maps an
        // existing "catmap" key to null.
        if(node.getItemData().getCatId() <= 0L)
            owner.removeParam("catmap");
        else
            CategoryWindow.putParam(owner, "catmap", String.valueOf(node.getItemData().getCatId()));
        if(owner.listener != null)
            owner.listener.onComplete(owner.params);
        // Returning false leaves the list view's default child-click handling in place.
        return false;
    }
}
