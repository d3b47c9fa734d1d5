package unnamed;

import android.view.View;
import android.widget.ExpandableListView;

class CategoryGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final CategoryWindow owner;

    CategoryGroupClickListener(CategoryWindow categorywindow) {
        owner = categorywindow;
    }

    /**
     * Only a leaf group becomes the selection. Returning false lets the list still expand or
     * collapse the group.
     */
    @Override
    public boolean onGroupClick(ExpandableListView expandablelistview, View view, int i, long l) {
        TreeNode treenode = (TreeNode)CategoryWindow.getAdapter(owner).getGroup(i);
        if(treenode.getItemData().isLeaf())
        {
            if(owner.selectedItem != null)
                owner.selectedItem.setSelected(false);
            treenode.setSelected(true);
            CategoryWindow.selectItem(owner, treenode);
            CategoryWindow.getAdapter(owner).notifyDataSetChanged();
            // A catId of zero or below means no category, so catmap is set to null instead of a
            // number.
            if(treenode.getItemData().getCatId() <= 0L)
                owner.removeParam("catmap");
            else
                CategoryWindow.access$2700(owner, "catmap", String.valueOf(treenode.getItemData().getCatId()));
            if(owner.listener != null)
                owner.listener.onComplete(owner.params);
        }
        return false;
    }
}
