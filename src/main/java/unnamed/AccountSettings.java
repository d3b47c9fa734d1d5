/*
 * Read-only view of two account flags: friend verification and logistics alerts.
 */
package unnamed;

public interface AccountSettings {

    /**
     * 好友验证方式
     */
    public int getFriendVerifyFlag();

    /**
     * 快递信息提醒设置
     */
    public int getLogisticsAlarmFlag();
}
