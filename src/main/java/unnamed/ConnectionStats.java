/*
 * Holds one record of connection statistics as plain strings, including identifiers, timing,
 * outcome, close details, connect count and action type. Every field starts as null and stays null
 * until its setter is called, so readers must handle null for any value never filled in. Each
 * getter returns its field unchanged and each setter overwrites it without validation or
 * conversion.
 */
package unnamed;

public class ConnectionStats {

    private String utdid = null;

    private String deviceId = null;

    private String appkey = null;

    /**
     * Times and dates are kept as raw strings, so any parsing or formatting is the caller's job.
     */
    private String startTime = null;

    private String ret = null;

    /**
     * Stored exactly as given, with no joining or splitting of several reasons.
     */
    private String failReasons = null;

    private String sessionId = null;

    private String connectionStartDate = null;

    private String connectionStopDate = null;

    private String closeConnectionType = null;

    private String closeConnectionDate = null;

    /**
     * Kept as a String rather than a number, so callers must convert it before any arithmetic, and
     * null means it was never set.
     */
    private String connectCount = null;

    private String actionType = null;


    public String getUtdid() {
        return utdid;
    }


    public void setUtdid(String utdid) {
        this.utdid = utdid;
    }


    public String getDeviceId() {
        return deviceId;
    }


    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }


    public String getAppkey() {
        return appkey;
    }


    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }


    public String getStartTime() {
        return startTime;
    }


    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }


    public String getRet() {
        return ret;
    }


    public void setRet(String ret) {
        this.ret = ret;
    }


    public String getFailReasons() {
        return failReasons;
    }


    public void setFailReasons(String failReasons) {
        this.failReasons = failReasons;
    }


    public String getSessionId() {
        return sessionId;
    }


    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }


    public String getConnectionStartDate() {
        return connectionStartDate;
    }


    public void setConnectionStartDate(String connectionStartDate) {
        this.connectionStartDate = connectionStartDate;
    }


    public String getConnectionStopDate() {
        return connectionStopDate;
    }


    public void setConnectionStopDate(String connectionStopDate) {
        this.connectionStopDate = connectionStopDate;
    }


    public String getCloseConnectionType() {
        return closeConnectionType;
    }


    public void setCloseConnectionType(String closeConnectionType) {
        this.closeConnectionType = closeConnectionType;
    }


    public String getCloseConnectionDate() {
        return closeConnectionDate;
    }


    public void setCloseConnectionDate(String closeConnectionDate) {
        this.closeConnectionDate = closeConnectionDate;
    }


    public String getActionType() {
        return actionType;
    }


    public void setActionType(String actionType) {
        this.actionType = actionType;
    }


    public String getConnectCount() {
        return connectCount;
    }


    /**
     * Like every setter here, a null argument is stored as null and clears a value set earlier.
     */
    public void setConnectCount(String connectCount) {
        this.connectCount = connectCount;
    }

}
