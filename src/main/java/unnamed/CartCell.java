/*
 * Groups the kinds of cell a cart list row can be.
 */
package unnamed;

/**
 * 购物车列表中的单元格
 */
public class CartCell {

    public enum CellType {
        UNKOWN_CELL,
        GOODS_CELL
    }
}
