/*
 * Adds each shift to class-wide running totals; synchronized so that concurrent calls never lose
 * an increment.
 */
package unnamed;

/**
 * 键盘弹出时窗体内容的累计位移
 */
public class LayoutOffsetUpdater {
    private static int offsetX;
    private static int offsetY;

    public static synchronized void update(int x, int y) {
        offsetX += x;
        offsetY += y;
    }
}
