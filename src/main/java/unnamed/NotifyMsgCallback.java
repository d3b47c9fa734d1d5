/*
 * Wraps a caller's ResultCallback2 so that, on success only, the account's notify-when-PC-online
 * flag is set to the requested value before the delegate hears of it. Errors and progress pass
 * straight through and leave the flag unchanged; the delegate may be null.
 */
package unnamed;

class NotifyMsgCallback implements ResultCallback2
{
  final WxApiClient fileUploader;
  final Account2 account;
  final boolean notifyOnline;
  final ResultCallback2 delegate;

  NotifyMsgCallback(WxApiClient fileUploader, Account2 account, boolean notifyOnline, ResultCallback2 delegate)
  {
    this.fileUploader = fileUploader;
    this.account = account;
    this.notifyOnline = notifyOnline;
    this.delegate = delegate;
  }

  public void onSuccess(Object[] result)
  {
    this.account.setNotifyMsgWhenPCWWOnline(this.notifyOnline);
    if (this.delegate != null)
      this.delegate.onSuccess(result);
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
