package unnamed;

/** sso 注销失败 **/
public class SsoLogoutFailEvent {
}
