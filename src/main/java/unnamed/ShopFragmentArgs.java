/*
 * Shop title and seller id handed to the shop-page navigation handler.
 */
package unnamed;

public class ShopFragmentArgs
{
	public String title;
	public String sellerId;

	public ShopFragmentArgs(String title, String sellerId)
	{
		this.title = title;
		this.sellerId = sellerId;
	}
}
