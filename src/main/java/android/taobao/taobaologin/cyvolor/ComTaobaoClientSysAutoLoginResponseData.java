package android.taobao.taobaologin.cyvolor;

/**
 * Data of the autoLogin response. It carries a subset of the login response's fields (sid, ecode,
 * nick, logintime, topSession, ssoToken, cookies); the others stay null.
 */
public class ComTaobaoClientSysAutoLoginResponseData extends ComTaobaoClientSysLoginResponseData {
}
