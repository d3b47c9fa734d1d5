/*
 * Describes one signed-in IM account: its id, server time, conversation and contact managers,
 * login and logout, and the login or logout listeners. WangxinManager hands out its WxAccount as
 * this type.
 */
package unnamed;

public abstract interface WangxinAccount {
  public abstract long getServerTime();

  public abstract String getLid();

  public abstract ConversationManager2 getConversationManager();

  public abstract ContactManager3 getContactManager();

  public abstract void addLogoutListener(LogoutCallback callback);

  public abstract void removeLogoutListener(LogoutCallback callback);

  public abstract void login();

  public abstract void loginOut();

  public abstract AccountState getWXContext();

  /**
   * Starts a login that reports its result to the given callback; the no-argument login() takes no
   * callback.
   */
  public abstract void login(LoginCallback4 callback);

  public abstract void removeLoginListener(LoginCallback4 callback);
}
