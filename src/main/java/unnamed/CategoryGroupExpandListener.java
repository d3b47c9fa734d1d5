package unnamed;

import android.widget.ExpandableListView;

class CategoryGroupExpandListener implements ExpandableListView.OnGroupExpandListener {
    final CategoryWindow owner;

    CategoryGroupExpandListener(CategoryWindow categorywindow) {
        owner = categorywindow;
    }

    /**
     * Expanding a non-leaf group reloads the list for that category id. Expanding a leaf group
     * sends no request.
     */
    @Override
    public void onGroupExpand(int i) {
        TreeNode treenode = (TreeNode)CategoryWindow.getAdapter(owner).getGroup(i);
        if(!treenode.getItemData().isLeaf())
        {
            owner.request.setCatId(String.valueOf(treenode.getItemData().getCatId()));
            owner.refresh();
        }
    }
}
