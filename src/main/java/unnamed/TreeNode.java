/*
 * A category tree node holding category data, a selected flag and a child list that starts empty.
 * CategoryTreeAdapter shows top nodes as groups and their direct children as rows.
 */
package unnamed;

import java.util.ArrayList;

public class TreeNode {
	private boolean selected;
	private CategoryData itemData;
	private ArrayList<TreeNode> childrenList = new ArrayList<TreeNode>();

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public CategoryData getItemData() {
		return itemData;
	}

	public void setItemData(CategoryData itemData) {
		this.itemData = itemData;
	}

	public ArrayList<TreeNode> getChildrenList() {
		return this.childrenList;
	}

	public void setChildrenList(ArrayList<TreeNode> childrenList) {
		this.childrenList = childrenList;
	}

}
