/*
 * Handles a tap on a top-level category row. Only leaf groups are selected here: the old selection
 * is unmarked, the node is marked, the list is redrawn, "catmap" is set or dropped by id, and the
 * callback fires. Non-leaf groups are left to expand.
 */
package unnamed;

import android.view.View;
import android.widget.ExpandableListView;

class CategoryGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final CategoryWindow owner;

    CategoryGroupClickListener(CategoryWindow categoryWindow) {
        owner = categoryWindow;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        TreeNode node = (TreeNode)CategoryWindow.getAdapter(owner).getGroup(groupPosition);
        // Non-leaf groups skip selection, because expanding them triggers
        // CategoryGroupExpandListener, which reloads data for that id.
        if(node.getItemData().isLeaf())
        {
            if(owner.selectedItem != null)
                owner.selectedItem.setSelected(false);
            node.setSelected(true);
            CategoryWindow.selectItem(owner, node);
            CategoryWindow.getAdapter(owner).notifyDataSetChanged();
            if(node.getItemData().getCatId() <= 0L)
                owner.removeParam("catmap");
            else
                CategoryWindow.putParam(owner, "catmap", String.valueOf(node.getItemData().getCatId()));
            if(owner.listener != null)
                owner.listener.onComplete(owner.params);
        }
        // Returning false lets the list view expand or collapse the group as usual.
        return false;
    }
}
