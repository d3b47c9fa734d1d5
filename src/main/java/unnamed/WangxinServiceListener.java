/*
 * Tracks the IM service binding for WangxinManager by setting its shared serviceConnected flag on
 * connect and disconnect. Each event is forwarded once to the manager's pending callback, which is
 * then cleared, so only the next event after bindWangxinService reaches it.
 */
package unnamed;

class WangxinServiceListener implements ServiceConnectionListener
{
  final WangxinManager owner;

  WangxinServiceListener(WangxinManager manager)
  {
    this.owner = manager; }

  @Override
  public void onServiceConnected() {
    WxLog.d(WangxinManager.TAG, "onServiceConnected");
    // The flag is set before the pending callback runs, so that callback can call getWangxinAccout
    // at once and get an account.
    this.owner.serviceConnected = true;
    // This uses the app set by prepare(), which must already have run when the connection arrives.
    PinyinUtil2.initPinYinTable(this.owner.app);
    if (this.owner.pendingConnectCallback != null) {
      this.owner.pendingConnectCallback.onServiceConnected();
      this.owner.pendingConnectCallback = null;
    }
  }

  @Override
  public void onServiceDisConnected(int code) {
    WxLog.d(WangxinManager.TAG, "onServiceDisConnected");
    // This makes getWangxinAccout return null until the service connects again; currentAccount
    // itself is left untouched.
    this.owner.serviceConnected = false;
    if (this.owner.pendingConnectCallback != null) {
      this.owner.pendingConnectCallback.onServiceDisConnected(code);
      this.owner.pendingConnectCallback = null;
    }
  }
}
