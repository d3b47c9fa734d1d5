/*
 * Base list item whose enum tag tells the adapter which subclass to cast to.
 */
package unnamed;

public class Item2 {
	public static enum ItemType {
		Recommend(0), Rank(1), TITLE(2), InvalidType(3);

		private int type;

		public int getType() {
			return type;
		}

		private ItemType(int type) {
			this.type = type;
		}
	}

	public ItemType type = ItemType.InvalidType;

}
