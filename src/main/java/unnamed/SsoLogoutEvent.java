package unnamed;

/** sso 用户退出登录时触发该事件 **/
public class SsoLogoutEvent {
}
