/*
 * ItemHolder subclass that only passes its card builder to the superclass.
 */
package unnamed;

public class ShopBaseView extends ItemHolder {

	public ShopBaseView(Card.CardBuilder builder) {
		super(builder);
	}

}
