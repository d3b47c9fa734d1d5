package unnamed;

/**
 * Wraps a callback. The account's notify flag changes only on success, and the delegate may be
 * null.
 */
class NotifyMsgCallback implements ResultCallback2
{
  final WxApiClient fileUploader;
  final Account2 account;
  final boolean notifyOnline;
  final ResultCallback2 delegate;

  NotifyMsgCallback(WxApiClient paramFileUploader, Account2 paramAccount, boolean paramBoolean, ResultCallback2 paramRequestCallback)
  {
    this.fileUploader = paramFileUploader;
    this.account = paramAccount;
    this.notifyOnline = paramBoolean;
    this.delegate = paramRequestCallback;
  }

  public void onSuccess(Object[] paramArrayOfObject)
  {
    // The flag is set before the delegate is told. An error leaves the flag unchanged.
    this.account.setNotifyMsgWhenPCWWOnline(this.notifyOnline);
    if (this.delegate != null)
      this.delegate.onSuccess(paramArrayOfObject);
  }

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
