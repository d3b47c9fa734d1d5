/*
 * Receives LoginStateChecker callbacks for ConversationFragment and posts a matching runnable to
 * the fragment's handler for each one. The UI work therefore runs on that handler's thread, not
 * the caller's. Every runnable checks whether the fragment is visible before touching views.
 */
package unnamed;

class LoginStateListener implements LoginStateChecker.LoginCallback {
    
    final ConversationFragment owner;
    
    LoginStateListener(ConversationFragment owner) {
        this.owner = owner;
    }
    
    @Override
    public void onForceDisconnect() {
        owner.handler.post(new ForceDisconnectRunnable(this));
    }

    @Override
    public void onLogout() {
        owner.handler.post(new LogoutRunnable(this));
    }

    @Override
    public void onLogining() {
        owner.handler.post(new LoggingInRunnable(this));
    }

    @Override
    public void onLoginSuccess() {
        owner.handler.post(new LoginSuccessRunnable(this));
    }

    @Override
    public void onLoginFail(int errorCode) {
        // login fail
        owner.handler.post(new LoginFailRunnable(this));
    }

    @Override
    public void onErrorFlow() {
        // ui flow error
        owner.handler.post(new LoginErrorRunnable(this));
    }
}
