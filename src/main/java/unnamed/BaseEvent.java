package unnamed;

/**
 * 应用事件总线上所有事件的基类
 */
public class BaseEvent {
}
