package unnamed;

class PamsgCallback implements ResultCallback2
{
  final MessageManager outer;
  final MessageConstants.SendType msgType;
  final Account2 account;
  final ResultCallback2 delegate;
  final int mode;

  PamsgCallback(MessageManager paramMessageManager, MessageConstants.SendType paramSendType, Account2 paramAccount, ResultCallback2 paramRequestCallback, int paramInt)
  {
    this.outer = paramMessageManager;
    this.msgType = paramSendType;
    this.account = paramAccount;
    this.delegate = paramRequestCallback;
    this.mode = paramInt;
  }

  /**
   * On success a follow-up fetch starts from 0 for 50 items, and only then is the delegate told.
   */
  public void onSuccess(Object[] paramArrayOfObject)
  {
    // Biz_PAMSG_P2P fetches with "get" and the delegate. Other types fetch without a delegate.
    if (MessageConstants.SendType.Biz_PAMSG_P2P == this.msgType)
      this.outer.requestOfflineMessages(this.account, this.delegate, "get", 0L, 50, this.msgType, this.mode);
    else
      this.outer.getOfflineMessagesWithType(this.account, null, 0L, 50, this.msgType, this.mode);
    if (this.delegate != null)
      this.delegate.onSuccess(paramArrayOfObject);
  }

  /**
   * Errors are only forwarded. No fetch follows.
   */
  public void onError(int paramInt, String paramString)
  {
    if (this.delegate != null)
      this.delegate.onError(paramInt, paramString);
  }

  public void onProgress(int paramInt)
  {
    if (this.delegate != null)
      this.delegate.onProgress(paramInt);
  }
}
