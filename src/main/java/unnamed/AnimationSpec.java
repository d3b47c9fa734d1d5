/*
 * Immutable triple whose three public final values are set once in the constructor.
 */
package unnamed;

/**
 * 停靠窗口的位置与大小：first 为 gravity，second、third 为宽、高（dp），0 表示不指定
 */
public class AnimationSpec {
    public final int first;
    public final int second;
    public final int third;

    public AnimationSpec(int first, int second, int third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
