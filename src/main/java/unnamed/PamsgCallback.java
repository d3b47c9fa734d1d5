/*
 * Once the first request succeeds, fetches offline messages for the same account and mode, passing
 * 0L and 50. For Biz_PAMSG_P2P it goes through requestOfflineMessages with "get" and the delegate.
 * For other types it calls getOfflineMessagesWithType with no callback.
 */
package unnamed;

class PamsgCallback implements ResultCallback2
{
  final MessageManager outer;
  final MessageConstants.SendType msgType;
  final Account2 account;
  final ResultCallback2 delegate;
  final int mode;

  PamsgCallback(MessageManager outer, MessageConstants.SendType msgType, Account2 account, ResultCallback2 delegate, int mode)
  {
    this.outer = outer;
    this.msgType = msgType;
    this.account = account;
    this.delegate = delegate;
    this.mode = mode;
  }

  public void onSuccess(Object[] values)
  {
    if (MessageConstants.SendType.Biz_PAMSG_P2P == this.msgType)
      this.outer.requestOfflineMessages(this.account, this.delegate, "get", 0L, 50, this.msgType, this.mode);
    else
      this.outer.getOfflineMessagesWithType(this.account, null, 0L, 50, this.msgType, this.mode);
    // The delegate hears success once the follow-up call has returned, not when the follow-up's
    // results arrive. In the P2P case the same delegate is also handed to that follow-up request.
    if (this.delegate != null)
      this.delegate.onSuccess(values);
  }

  public void onError(int code, String info)
  {
    if (this.delegate != null)
      this.delegate.onError(code, info);
  }

  public void onProgress(int progress)
  {
    if (this.delegate != null)
      this.delegate.onProgress(progress);
  }
}
