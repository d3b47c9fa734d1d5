package unnamed;

/** sso 注销成功 **/
public class SsoLogoutSuccessEvent {
}
