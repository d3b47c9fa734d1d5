package unnamed;

/** sso 共享登录成功 **/
public class SsoShareSuccessEvent {
}
