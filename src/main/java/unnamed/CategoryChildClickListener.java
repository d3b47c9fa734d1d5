package unnamed;

import android.view.View;
import android.widget.ExpandableListView;

class CategoryChildClickListener implements ExpandableListView.OnChildClickListener {
    final CategoryWindow owner;

    CategoryChildClickListener(CategoryWindow categorywindow) {
        owner = categorywindow;
    }

    /**
     * Any child can be selected. The old selection is unmarked first, so at most one node shows as
     * selected.
     */
    @Override
    public boolean onChildClick(ExpandableListView expandablelistview, View view, int i, int j, long l) {
        TreeNode treenode = (TreeNode)CategoryWindow.getAdapter(owner).getChild(i, j);
        if(owner.selectedItem != null)
            owner.selectedItem.setSelected(false);
        treenode.setSelected(true);
        CategoryWindow.selectItem(owner, treenode);
        CategoryWindow.getAdapter(owner).notifyDataSetChanged();
        // A catId of zero or below sets catmap to null instead of a number.
        if(treenode.getItemData().getCatId() <= 0L)
            owner.removeParam("catmap");
        else
            CategoryWindow.access$2700(owner, "catmap", String.valueOf(treenode.getItemData().getCatId()));
        if(owner.listener != null)
            owner.listener.onComplete(owner.params);
        return false;
    }
}
