/*
 * Parses a token response, stores it on an account and only then passes success on to a wrapped
 * ResultCallback2. onSuccess expects exactly one ImRspGetToken whose token string is a JSON object
 * with uniqkey, token and expire keys. It writes those values and the current time to the
 * IEgoAccount, then calls the wrapped onSuccess with no arguments. Any other input shape, parse
 * failure or remote failure ends in onError(255, "") on the wrapped callback.
 */
package unnamed;

import android.os.RemoteException;
import android.text.TextUtils;

import com.alibaba.mobileim.channel.itf.mimsc.ImRspGetToken;
import com.alibaba.mobileim.channel.service.IEgoAccount;

import org.json.JSONException;
import org.json.JSONObject;

class TokenSaveCallback implements ResultCallback2 {

    private static final String TAG = TokenSaveCallback.class.getSimpleName();
    private ResultCallback2 callback;
    private IEgoAccount account;

    TokenSaveCallback(ResultCallback2 callback, IEgoAccount account) {
        this.callback = callback;
        this.account = account;
    }

    @Override
    public void onSuccess(Object... results) {
        // Null results, zero results or more than one result skip parsing and reach the error call
        // at the end.
        if (results != null && results.length == 1) {
            ImRspGetToken rsp = (ImRspGetToken) results[0];
            if (rsp != null) {
                Logger3.d(TAG, "ReqGetToken retcode:" + rsp.getRetcode() + " type:" + rsp.getType());
            }
            if (rsp != null) {
                String token = rsp.getToken();
                try {
                    if (!TextUtils.isEmpty(token)) {
                        JSONObject obj = new JSONObject(token);
                        if (obj != null) {
                            String uniqKey = obj.getString("uniqkey");
                            String cloudToken = obj.getString("token");
                            long expire = obj.getLong("expire");
                            // With a null account the parsed values are dropped, but success is
                            // still reported.
                            if (this.account != null) {
                                try {
                                    this.account.setCloudUniqKey(uniqKey);
                                    this.account.setCloudExpire(expire);
                                    this.account.setCloudToken(cloudToken);
                                    this.account.setCloudTokenTime(System.currentTimeMillis());
                                } catch (RemoteException e) {
                                    e.printStackTrace();
                                    onError(255, "");
                                    return;
                                }
                            }
                            if (callback != null) {
                                callback.onSuccess();
                            }
                            return;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        onError(255, "");
    }

    @Override
    public void onError(int code, String info) {
        if (callback != null) {
            callback.onError(code, info);
        }
    }

    @Override
    public void onProgress(int progress) {

    }
}
