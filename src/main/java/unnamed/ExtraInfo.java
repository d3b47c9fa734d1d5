package unnamed;

/**
 * 扩展信息格式
 *
 */
public class ExtraInfo extends BaseEvent{
    /**
     * 扩展信息
     */
    public String text;
    /**
     * 顺序
     */
    public int order;
}
