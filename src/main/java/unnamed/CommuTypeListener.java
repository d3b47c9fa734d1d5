/*
 * Re-logs the current IM account in when the connectivity type changes and the session needs a new
 * login. It uses the same rule as WangxinManager.NetworkChangeReceiver. Both write the manager's
 * shared lastCommuType field, which is how a later event tells whether the type really changed.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

class CommuTypeListener
  implements CommunityListener
{
  final WangxinManager owner;

  CommuTypeListener(WangxinManager manager)
  {
    this.owner = manager; }

  @Override
  public void onCommuTypeChange(CloudConstants.CommuType commuType) {
    // With no account, or with a commu_null event, no login happens, but control still reaches the
    // lastCommuType update at the end.
    if ((this.owner.currentAccount != null) && (commuType != CloudConstants.CommuType.commu_null))
    {
      AccountState accountState = this.owner.currentAccount.getWXContext();
      WxLog.d(WangxinManager.TAG, "login state" + accountState.getLoginState().getValue() + "init state" + accountState.getInitState().getValue());
      // Login needs init success, a non-empty lid and token, and a state of idle, fail, or success
      // on a new type. Example: last wifi, now net, logged in gives login(); net again while
      // logged in does nothing. While lastCommuType is still null, the first non-null type counts
      // as a change.
      if ((CloudConstants.InitState.success.equals(accountState
        .getInitState())) && (!(TextUtils.isEmpty(this.owner.currentAccount
        .getLid()))) && (!(TextUtils.isEmpty(accountState.getToken())))
        && ((CloudConstants.LoginState.idle.equals(accountState
        .getLoginState())) || (CloudConstants.LoginState.fail
        .equals(accountState.getLoginState())) || ((CloudConstants.LoginState.success
        .equals(accountState.getLoginState())) && (!(commuType
        .equals(this.owner.lastCommuType))))))
      {
        this.owner.currentAccount.login();
        Log.e(WangxinManager.TAG, "网络状态切换");
      }
    }
    // This runs on every event, commu_null included, so a drop to no network followed by a
    // reconnect on the same type still counts as a change.
    this.owner.lastCommuType = commuType;
  }

  /**
   * Signal strength events are ignored; only type changes can trigger a login.
   */
  @Override
  public void onCommuStrengthChange(int strength)
  {
  }
}
