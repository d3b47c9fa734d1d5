/*
 * Immutable event carrying the login result, fixed at construction.
 */
package unnamed;

/**
 * 登录成功的事件，带着登录结果
 */
public class LoginSuccessEvent {

    public final LoginManager2.LoginResult loginResult;

    public LoginSuccessEvent(LoginManager2.LoginResult loginResult) {
        this.loginResult = loginResult;
    }
}
