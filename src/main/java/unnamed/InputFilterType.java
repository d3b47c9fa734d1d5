/*
 * Input filter kinds, each carrying a fixed integer code returned by getType.
 */
package unnamed;

public enum InputFilterType {

    All(0), Digit(1),
    Money(2);

    private int type = 0;

    private InputFilterType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
