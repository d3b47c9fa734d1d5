/*
 * Contract for a message queued for dispatch. It carries an identifier, one of four MsgType kinds,
 * a parameter list appended in order, and the time at which it should be notified.
 */
package unnamed;

import java.util.ArrayList;

public abstract interface DispatchMessage
{
    public abstract String getMsgIdentify();
    
    public abstract MsgType getMsgType();
    
    public abstract void setMsgIdentify(String msgIdentify);
    
    public abstract ArrayList<Object> getParamList();
    
    public abstract void setDispatchMsgType(MsgType msgType);
    
    public abstract void addParam(Object param);
    
    public abstract long getTimeToNotify();
    
    public abstract void setTimeToNotify(long timeToNotify);
    
    static enum MsgType
    {
        P2P_Online_Msg,  P2P_Offline_Msg,  PubPrivate_Online_Msg,  PubPrivate_Offline_Msg;
    }
}
