/*
 * Receiver for login lifecycle events: progress, success with login id and token, and failure with
 * a reason code. It also covers forced disconnection, version and server-address notices, and
 * login-state changes reported for other platforms. Reconnection success and logout complete the
 * set, and every method returns nothing.
 */
package unnamed;

public interface LoginStateListener2 {

    /**
     * 登录中
     */
    public void onLogining();

    /**
     * 登录成功的回调
     * @param loginId 帐号ID
     */
    public void onLoginSuccess(String loginId, String loginToken);

    /**
     * 登录失败的回调
     */
    public void onFail(int reason);

    /**
     * 被挤下线
     */
    public void onForceDisconnect(byte state, String reason, String data);

    /**
     * 有版本更新的回调
     */
    public void onVersionNotify(String version, String address);

    /**
     * 服务器地址通知
     */
    public void onServerAddressNotify(String address);

    /**
     * 从网络过来的状态回调
     */
    public void onOtherPlatformLoginStateChange(int type, int oldState, int newState);

    /**
     * 重连成功以后调用
     */
    public void onReLoginSuccess();
    public void onLogout();

}
