package unnamed;

/**
 * 不带数据的事件，只用它的类型通知
 */
public class EmptyEvent extends BaseEvent {
}
