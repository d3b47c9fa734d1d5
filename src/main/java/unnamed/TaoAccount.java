/*
 * Plain holder of a signed-in account's session and identity strings.
 */
package unnamed;

public class TaoAccount {
    public String sid;
    public String nickname;
    public String ecode;
    public String userId;
    public String token;
}
