/*
 * Event carrying a login state and a public enabled flag. The login state is read and changed
 * through isLogin and setLogin, while enabled is set directly.
 */
package unnamed;

public class LoginStatus extends BaseEvent {
    private boolean login;
    public boolean enabled = false;
    
    public LoginStatus(boolean login, boolean enabled) {
        this.login = login;
        this.enabled = enabled;
    }
    
    public boolean isLogin() {
        return login;
    }
    
    public void setLogin(boolean login) {
        this.login = login;
    }
}
