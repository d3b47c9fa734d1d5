/*
 * Holds one named group of navigation items, which is one parent row of the drawer list. fastjson
 * fills it from JSON objects with groupname and item keys.
 */
package unnamed;

import java.util.ArrayList;

public class NavGroup {
  private String groupName;
  /**
   * This starts as an empty list, so a group parsed without items shows no children.
   */
  private ArrayList<NavItem2> items = new ArrayList<>();

  public String getGroupname() {
    return this.groupName;
  }

  public void setGroupname(String groupname) {
    this.groupName = groupname;
  }

  public ArrayList<NavItem2> getItem() {
    return this.items;
  }

  public void setItem(ArrayList<NavItem2> items) {
    this.items = items;
  }
}
