/*
 * Callbacks for account login, which receives the account and password, and for logout.
 */
package unnamed;

public interface AccountStateListener {
	public void onAccountLogIn(String account, String password);
	public void onAccountLogOut();
}
