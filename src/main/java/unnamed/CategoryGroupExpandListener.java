/*
 * When a non-leaf category group is expanded, sets that group's category id on the window's shared
 * request and refreshes, so the data is reloaded for that id. Expanding a leaf does nothing.
 */
package unnamed;

import android.widget.ExpandableListView;

class CategoryGroupExpandListener implements ExpandableListView.OnGroupExpandListener {
    final CategoryWindow owner;

    CategoryGroupExpandListener(CategoryWindow categoryWindow) {
        owner = categoryWindow;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        TreeNode node = (TreeNode)CategoryWindow.getAdapter(owner).getGroup(groupPosition);
        if(!node.getItemData().isLeaf())
        {
            owner.request.setCatId(String.valueOf(node.getItemData().getCatId()));
            owner.refresh();
        }
    }
}
