/*
 * Node of a category tree holding a display name, typed data, selected and leaf flags, group and
 * child-position indices, and an attached View. Parent and child links are typed
 * TreeNode2<Category> and TreeNode2<ShopChildCategory> whatever T is. Setting a parent does not
 * add this node to that parent's children, so callers maintain both sides of a link.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;

public class TreeNode2<T>
{
  private TreeNode2<Category> parent = null;
  private boolean selected;
  private boolean leaf;
  private String itemName;
  private T itemData;
  private ArrayList<TreeNode2<ShopChildCategory>> childrenList;
  /**
   * Group and child position stay -1 until a caller sets them.
   */
  private int group = -1;
  private int childPosition = -1;
  public String tag = null;
  private View view = null;

  public TreeNode2()
  {
    // Starts with an empty list, so getChildrenList returns a non-null list until setChildrenList
    // replaces it.
    this.childrenList = new ArrayList();
  }

  public TreeNode2<Category> getParent() {
    return this.parent;
  }

  public void setParent(TreeNode2<Category> parent) {
    this.parent = parent;
  }

  public boolean isSelected() {
    return this.selected;
  }

  public void setIsSelected(boolean selected) {
    this.selected = selected;
  }

  public boolean isLeaf() {
    return this.leaf;
  }

  public void setIsLeaf(boolean leaf) {
    this.leaf = leaf;
  }

  public String getItemName() {
    return this.itemName;
  }

  public void setItemName(String itemname) {
    this.itemName = itemname;
  }

  public T getItemData() {
    return this.itemData;
  }

  public void setItemData(T itemData) {
    this.itemData = itemData;
  }

  public ArrayList<TreeNode2<ShopChildCategory>> getChildrenList() {
    return this.childrenList;
  }

  public void setChildrenList(ArrayList<TreeNode2<ShopChildCategory>> childrenList) {
    this.childrenList = childrenList;
  }

  public int getGroup() {
    return this.group;
  }

  public void setGroup(int group) {
    this.group = group;
  }

  public int getChildPosition() {
    return this.childPosition;
  }

  public void setChildPosition(int childPosition) {
    this.childPosition = childPosition;
  }

  public View getV() {
    return this.view;
  }

  public void setV(View view) {
    this.view = view;
  }
}
