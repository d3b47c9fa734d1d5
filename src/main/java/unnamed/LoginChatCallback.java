/*
 * Carries the chat target across login: success opens the chat via
 * ChatWindowLauncher.startChatWithLogin, and cancel does nothing.
 */
package unnamed;

final class LoginChatCallback implements LoginCallback2 {
  final String nick;
  final String sellerId;
  final String itemId;

  LoginChatCallback(String nick, String sellerId, String itemId) {
    this.nick = nick;
    this.sellerId = sellerId;
    this.itemId = itemId;
  }

  public void onLoginSuccess() {
    ChatWindowLauncher.startChatWithLogin(this.nick, this.sellerId, this.itemId);
  }

  public void onLoginCancel() {
  }
}
