/*
 * Enumerates the kinds of cells a cart list can contain.
 */
package unnamed;

public class CellTypes {
	public static enum CellType
	{
		BUNDLE_HEAD_CELL,
		BUNDLE_BOTTOM_CELL,
		ORDER_HEAD_CELL,
		ORDER_BOTTOM_CELL,
		GOODS_CELL,
		SHOP_CELL,
		UNKOWN_CELL,
		TAB_CELL,
		HAS_INVALID
	}

}
