package unnamed;

/** Sso账号状态:正常， 注销， 账号发生变化 **/
public enum SsoState {
	/**
	 * LOGOUT and CHANGED remain until resetSsoState or the next SSO event.
	 */
	NORMAL, LOGOUT, CHANGED
}
