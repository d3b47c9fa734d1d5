package unnamed;

/**
 * 自动登录失败的事件
 */
public class AutoLoginFailEvent {
}
