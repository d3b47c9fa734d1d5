/*
 * Listener for account sign-out events, registered through WangxinAccount.addLogoutListener.
 */
package unnamed;

public abstract interface LogoutCallback {
  public abstract void onLogout();

  public abstract void onForceDisconnect();
}
