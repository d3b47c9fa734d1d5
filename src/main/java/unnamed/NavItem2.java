/*
 * Holds one navigation menu entry for the drawer list, filled by fastjson from menu JSON.
 * NavigationAdapter shows its name and picks its icon from iconUrl, else from tag.
 */
package unnamed;

/**
 * 导航菜单项参数
 */
public class NavItem2 {
  private String actionUrl;
  private String iconUrl;
  private String name;
  private String tag;
  private int valueId;
  private boolean expandField;

  /**
   * Starts name and tag empty and valueId at 0, and leaves actionUrl and iconUrl null. An empty
   * tag matches no icon entry, so the adapter shows the default icon.
   */
  public NavItem2()
  {
    this.valueId = 0;
    this.tag = "";
    this.name = "";
    this.expandField = false;
  }

  public String getActionUrl() {
    return this.actionUrl;
  }

  public void setActionUrl(String actionUrl) {
    this.actionUrl = actionUrl;
  }

  public String getIconUrl() {
    return this.iconUrl;
  }

  public void setIconUrl(String iconUrl) {
    this.iconUrl = iconUrl;
  }

  public String getName() {
    return this.name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getTag() {
    return this.tag;
  }

  public void setTag(String tag) {
    this.tag = tag;
  }

  public int getValueId() {
    return this.valueId;
  }

  public void setValueId(int valueId) {
    this.valueId = valueId;
  }

  public boolean isExpandField() {
    return this.expandField;
  }

  public void setExpandField(boolean expandField) {
    this.expandField = expandField;
  }
}
