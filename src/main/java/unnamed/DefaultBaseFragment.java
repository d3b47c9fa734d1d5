package unnamed;

/**
 * 没有可用的自动登录信息、需要用户名密码登录的事件
 */
public class DefaultBaseFragment {
}
