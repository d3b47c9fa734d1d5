package unnamed;

/** sso 共享登录失败 **/
public class SsoShareFailEvent {
}
