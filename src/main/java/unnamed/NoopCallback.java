/*
 * ResultCallback2 whose success, error and progress methods all have empty bodies; it keeps a
 * dispatcher reference alongside them.
 */
package unnamed;

import com.alibaba.mobileim.channel.MessageDispatcher;

public class NoopCallback
  implements ResultCallback2
{
  final MessageDispatcher dispatcher;

  public NoopCallback(MessageDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }

  public void onSuccess(Object[] result)
  {
  }

  public void onError(int code, String info)
  {
  }

  public void onProgress(int progress)
  {
  }
}
