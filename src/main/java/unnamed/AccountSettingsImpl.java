/*
 * Mutable holder behind AccountSettings; the parser fills both flags through the package-visible
 * setters, and callers read them through the interface.
 */
package unnamed;

/**
 * 账号的特殊属性,快递提醒等
 */
class AccountSettingsImpl implements AccountSettings {

    /**
     * Filled from verify_flag; stays 0 when that key is absent.
     */
    private int verifyFlag;
    private int logisticsAlarmFlag;

    protected AccountSettingsImpl() {

    }

    public void setVerifyFlag(int verifyFlag) {
        this.verifyFlag = verifyFlag;
    }

    public void setLogisticsAlarmFlag(int logisticsAlarmFlag) {
        this.logisticsAlarmFlag = logisticsAlarmFlag;
    }

    @Override
    public int getFriendVerifyFlag() {
        return verifyFlag;
    }

    @Override
    public int getLogisticsAlarmFlag() {
        return logisticsAlarmFlag;
    }
}
