/*
 * Event pairing an integer code with a message; post builds one and hands it to the application's
 * postEvent.
 */
package unnamed;

import com.taobao.apad.core.APadApplication;

public class CodeMessageEvent extends BaseEvent
{
  public int code = 0;
  public String message = null;

  public CodeMessageEvent(int code, String msg)
  {
    this.code = code;
    this.message = msg;
  }
  
  public static void post(int code, String message) {
      APadApplication.me().postEvent(new CodeMessageEvent(code, message));
  }

}
