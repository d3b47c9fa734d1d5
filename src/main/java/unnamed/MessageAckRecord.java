/*
 * Holds one message acknowledgement record as String fields, each with a plain getter and setter.
 * There is no validation, and every field is null until set.
 */
package unnamed;

public class MessageAckRecord {
    private String utdid;
    private String deviceId;
    private String appkey;

    /**
     * These fields hold the same values as the HTTP trace record, also kept as unchecked text.
     */
    private String startTime;
    private String ret;
    private String failReasons;
    private String ackTime;
    /**
     * The success flag is a String, not a boolean, so callers must agree on its text values.
     */
    private String ackIsSuccess;
    /**
     * Message ids share one String, so a caller with several ids joins them before setting it.
     */
    private String msgIds;
    private String actionType;
    
    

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

    public String getAckTime() {
        return ackTime;
    }

    public void setAckTime(String ackTime) {
        this.ackTime = ackTime;
    }

    public String getAckIsSuccess() {
        return ackIsSuccess;
    }

    public void setAckIsSuccess(String ackIsSuccess) {
        this.ackIsSuccess = ackIsSuccess;
    }

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public String getMsgIds() {
        return msgIds;
    }

    public void setMsgIds(String msgIds) {
        this.msgIds = msgIds;
    }
    
}
