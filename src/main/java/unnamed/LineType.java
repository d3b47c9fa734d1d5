package unnamed;

/**
 * 首页行的布局类型
 */
public class LineType {

    public enum Type {
        None
    }
}
