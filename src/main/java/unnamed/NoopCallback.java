package unnamed;

import com.alibaba.mobileim.channel.MessageDispatcher;

/**
 * Discards every result, progress update and error, for requests whose outcome is not needed.
 */
public class NoopCallback
  implements ResultCallback2
{
  final MessageDispatcher dispatcher;

  public NoopCallback(MessageDispatcher paramMessageDispatcher)
  {
    this.dispatcher = paramMessageDispatcher;
  }

  public void onSuccess(Object[] paramArrayOfObject)
  {
  }

  public void onError(int paramInt, String paramString)
  {
  }

  public void onProgress(int paramInt)
  {
  }
}
