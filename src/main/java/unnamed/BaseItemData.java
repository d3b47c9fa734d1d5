/*
 * Common base for list rows; subclasses set viewType to 0, 1 or 2 to tell row kinds apart.
 */
package unnamed;

public class BaseItemData
{
  public int viewType;
  public String text;
}
