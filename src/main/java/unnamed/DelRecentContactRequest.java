/*
 * Deletes the given contacts from the cloud recent list. sendRequest posts ContactDelParams to the
 * delrcnt endpoint. handleDelResponse reports success with no arguments, refreshes the token and
 * resends on 51001 or 51003 while retries remain, and otherwise reports onError(254).
 */
package unnamed;

import android.os.RemoteException;
import android.text.TextUtils;

import com.alibaba.mobileim.channel.IMChannel;
import com.taobao.statistic.TBS;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DelRecentContactRequest extends BaseCloudRequest {

    private List<String> userIds;

    public DelRecentContactRequest(AccountState binder, List<String> userIds,int scene, ResultCallback2 callback) {
        super(binder, scene, callback);
        this.userIds = userIds;
    }

    @Override
    protected void sendRequest(boolean isSync) {
        ContactDelParams params = new ContactDelParams();
        String self = getTbUserId();
        params.addActor(self);
        // Server time is read here and again for the token digest, so the two values come from
        // separate reads.
        params.addNow(this.binder.getServerTime()/1000);
        try {
            params.addKey(this.egoAccount.getCloudUniqKey());
            params.addToken(this.egoAccount.getCloudToken(), this.binder.getServerTime()/1000, self);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // With a null or empty list nothing is posted and the callback is not called.
        if (userIds != null && userIds.size() > 0) {
            StringBuilder builder =new StringBuilder();
            for (String lid : userIds) {
                builder.append(AccountUtils.hupanIdToTbId(lid)).append(",");
            }
            // The list is non-empty here, so there is always a trailing comma to remove.
            builder.deleteCharAt(builder.length()-1);
            params.addUids(builder.toString());
            if(isSync){
                byte[] body = WxApiClient.getInstance().syncPostRequest(WxApiClient.getCloudBaseUrl() + "imcloud/contact/delrcnt", params.getParams());
                handleDelResponse(body);
            }else{
                WxApiClient.getInstance().asyncPostRequest(WxApiClient.getCloudBaseUrl() + "imcloud/contact/delrcnt", params.getParams(), this);
            }
        }
    }

    @Override
    public void onSuccess(Object... results) {
        if (results != null && results.length == 1) {
            String response = (String) results[0];
            if (response != null) {
                handleDelResponse(response.getBytes());
                return;
            }
        }
        if (callback != null) {
            callback.onError(11, "");
        }
    }


    private void handleDelResponse(byte[] response) {
        String retStr = decryptResponse(response);
        try {
            if(IMChannel.DEBUG){
                Logger3.d(TAG, "DelLatestContactCallback:" + retStr);
            }
            JSONObject result = new JSONObject(retStr);
            int retCode = result.getInt("retCode");
            if (retCode == 0) {
                if (callback != null) {
                    callback.onSuccess();
                }
                return;
            } else if (retCode == 51001 || retCode == 51003) {
                // Pre-increment allows two refreshes: the first such code sets retryCount to 1 and
                // the second to 2, both refreshing, while the third makes 3 and falls through to
                // onError(254).
                if (++retryCount < 3) {
                    requestAppToken();
                    return;
                }
            }
            // Failure events carrying the raw response are reported only for scene 2.
            if (scene == 2) {
                TBS.Ext.commitEvent(24207, 0, retStr,"0");
            }
        } catch (JSONException e) {
            // A body that is not JSON is reported only when it is non-empty.
            if (!TextUtils.isEmpty(retStr)) {
                if (scene == 2) {
                    TBS.Ext.commitEvent(24207, 0, retStr,"0");
                }
            }
            e.printStackTrace();
        }
        onError(254, "");
    }

}
