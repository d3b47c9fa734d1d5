/*
 * Row of view type 0 carrying one typed value, with a name and a description.
 */
package unnamed;

public class SingleValueData<T> extends BaseItemData
{
  public String name;
  public String description;
  public T value;

  public SingleValueData()
  {
    this.viewType = 0;
  }
}
