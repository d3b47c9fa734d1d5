/*
 * Title and item id handed to the goods-page navigation handler.
 */
package unnamed;

public class GoodsFragmentArgs
{
	public String title;
	public String itemId;

	public GoodsFragmentArgs(String title, String itemId)
	{
		this.title = title;
		this.itemId = itemId;
	}
}
