/*
 * A plain holder for a cart line: its own id, the item id, and an int quantity that defaults to 0.
 */
package unnamed;

 public class SeckillCartItem {
	private String id;
	private int quantity;
	private String itemId;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public int getQuantity() {
		return quantity;
	}
	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}
	public String getItemId() {
		return itemId;
	}
	public void setItemId(String itemId) {
		this.itemId = itemId;
	}
}
