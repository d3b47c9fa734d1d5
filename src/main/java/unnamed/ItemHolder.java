/*
 * Holds one LoginManager2.LoginResult in a final public field.
 */
package unnamed;

public class ItemHolder {
    public final LoginManager2.LoginResult item;

    public ItemHolder(LoginManager2.LoginResult item) {
        this.item = item;
    }
}
