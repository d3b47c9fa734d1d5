/*
 * Carries the user name reported when the SSO client signals a login, which LoginManager compares
 * with the local account's nickname.
 */
package unnamed;

/** sso 用户登录时触发该事件 **/
public class SsoUserLoginEvent {

	private String userName;
	
	public SsoUserLoginEvent(String userName){
		this.userName = userName;
	}
	
	public String getUserName() {
		return userName;
	}
}
