/*
 * Plain mutable DispatchMessage whose getters return the stored fields directly. getParamList
 * hands out the live list, so a caller's changes to it are seen by the message itself.
 */
package unnamed;

import com.alibaba.mobileim.channel.exception.WXRuntimeException;

import java.util.ArrayList;

public class DispatchMessageImpl
  implements DispatchMessage
{
  private String msgIdentify;
  private long timeToNotify;
  private DispatchMessage.MsgType msgType;
  /**
   * Starts empty and is never replaced, so getParamList never returns null.
   */
  private ArrayList<Object> paramList = new ArrayList();

  public String getMsgIdentify()
  {
    return this.msgIdentify;
  }

  public DispatchMessage.MsgType getMsgType()
  {
    return this.msgType;
  }

  public void setMsgIdentify(String msgIdentify)
  {
    this.msgIdentify = msgIdentify;
  }

  public ArrayList<Object> getParamList()
  {
    return this.paramList;
  }

  public void setDispatchMsgType(DispatchMessage.MsgType msgType)
  {
    this.msgType = msgType;
  }

  public void addParam(Object param)
  {
    // A null param is rejected with WXRuntimeException, so entries added through this method are
    // never null.
    if (param != null)
    {
      this.paramList.add(param);
      return;
    }
    throw new WXRuntimeException("param is null");
  }

  public long getTimeToNotify()
  {
    return this.timeToNotify;
  }

  public void setTimeToNotify(long timeToNotify)
  {
    this.timeToNotify = timeToNotify;
  }
}
