/*
 * Event carrying a result code, the order status type it concerns and a message; post builds one
 * and publishes it through the application.
 */
package unnamed;

import com.taobao.apad.core.APadApplication;

public class ResultEvent extends BaseEvent
{
  public int code = 0;
  public String message = null;
  public OrderStatus type = OrderStatus.None;

  public ResultEvent(int code, OrderStatus type, String message)
  {
    this.code = code;
    this.message = message;
    this.type = type;
  }
  
  public static void post(int code, OrderStatus type, String message) {
     APadApplication.me().postEvent(new ResultEvent(code, type, message));
  }
}
