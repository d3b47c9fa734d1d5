/*
 * Immutable event object; the result is set once in the constructor.
 */
package unnamed;

/**
 * 登录失败的事件，带着登录结果
 */
public class LoginFailEvent {

    public final LoginManager2.LoginResult loginResult;

    public LoginFailEvent(LoginManager2.LoginResult loginResult) {
        this.loginResult = loginResult;
    }
}
