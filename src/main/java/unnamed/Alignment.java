/*
 * Fixed alignment values, each carrying an integer code from 0 to 9, matching declaration order,
 * that getOrdinal returns.
 */
package unnamed;

public enum Alignment {         
    left(0),
    right(1),
    top(2),
    bottom(3),
    center_v(4),
    center_h(5),
    center(6),
    right_center (7),
    left_center (8),
    middle (9);
    
    
    private int mOrdinal;

    Alignment(int order) {
        mOrdinal = order;
    }

    public int getOrdinal() {
        return mOrdinal;
    }
}
