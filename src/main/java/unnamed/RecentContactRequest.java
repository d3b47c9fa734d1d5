/*
 * Fetches the account's recent contacts. sendRequest fills RecentContactParams, reports a start
 * event and posts to the recent endpoint; the sync path and the async onSuccess path both end in
 * handleResponse. On retCode 0, each usable entry of result.cnts becomes a RecentContact timed by
 * its later send or receive time. The list then goes to callback.onSuccess with the server
 * timestamp. Codes 51001 and 51003 refresh the token and resend at most twice, and other outcomes
 * end in onError(254).
 */
package unnamed;

import android.os.RemoteException;
import android.text.TextUtils;

import com.alibaba.mobileim.channel.IMChannel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecentContactRequest extends BaseCloudRequest{

    private static final String TAG3 = RecentContactRequest.class.getSimpleName();
    private boolean auto;
    private String[] sites;
    private int count;
    private long beginTime;


    /**
     * pmsgtime is sent unchanged as btime, and version becomes the event scene.
     */
    public RecentContactRequest(AccountState binder, int count, boolean auto, long pmsgtime, int version, String[] sites, ResultCallback2 callback) {
        super(binder, version, callback);
        this.count = count;
        this.auto = auto;
        this.beginTime = pmsgtime;
        this.sites = sites;
    }

    @Override
    protected void sendRequest(boolean isSync) {
        RecentContactParams params = new RecentContactParams();
        String self = getTbUserId();
        String sitesStr = "";
        if (sites != null) {
            sitesStr = TextUtils.join(",", sites);
        }
        // On RemoteException the token and key are left out, and the request is still sent.
        try {
            params.addToken(this.egoAccount.getCloudToken(), this.binder.getServerTime()/1000, self);
            params.addKey(this.egoAccount.getCloudUniqKey());
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        params.addActor(self);
        params.addNow(this.binder.getServerTime()/1000);
        params.addSite(sitesStr);
        params.addCount(this.count);
        // optype is always set here, unlike ChatLogRequest, which omits it when not auto.
        if(this.auto){
            params.addOpType("auto");
        }else{
            params.addOpType("manual");
        }
        params.addBtime(this.beginTime);
        // Reported on every send, including resends after a token refresh.
        TbsEventReporter.commitTBSEvent(scene, 24215, "最近联系人", "startRequestLatestContact");
        if(isSync){
            byte[] body = WxApiClient.getInstance().syncPostRequest(WxApiClient.getCloudBaseUrl() + "imcloud/contact/recent", params.getParams());
            handleResponse(body);
        }else{
            WxApiClient.getInstance().asyncPostRequest(WxApiClient.getCloudBaseUrl() + "imcloud/contact/recent", params.getParams(), this);
        }
    }

    @Override
    public void onSuccess(Object... results) {
        if (results != null && results.length == 1) {
            String response = (String) results[0];
            if (response != null) {
                handleResponse(response.getBytes());
                return;
            }
        }
        onError(11, "");
    }

    private void handleResponse(byte[] response) {
        String retStr = decryptResponse(response);
        try {
            if(IMChannel.DEBUG){
                Logger3.d(TAG3, "LatestContactCallback:" + retStr);
            }
            JSONObject result = new JSONObject(retStr);
            int retCode = result.getInt("retCode");
            if (retCode == 0) {
                List<RecentContact> recentContacts = new ArrayList<>();
                JSONObject resultObj = result.getJSONObject("result");
                // A missing result or cnts throws JSONException and ends in onError(254); a
                // missing timestamp is passed on as 0.
                JSONArray cnts = resultObj.getJSONArray("cnts");
                long timestamp = 0;
                if (resultObj.has("timestamp")) {
                    timestamp = resultObj.getLong("timestamp");
                }
                if (cnts != null) {
                    int length = cnts.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject cntobj = cnts.optJSONObject(i);
                        // Entries that are not objects or lack cntId are skipped without failing
                        // the whole list.
                        if (cntobj == null || !cntobj.has("cntId")) {
                            continue;
                        }
                        String cntId = cntobj.getString("cntId");
                        long send = 0;
                        if (cntobj.has("cntSnd")) {
                            send = cntobj.getLong("cntSnd");
                        }
                        // The larger of the two times wins, e.g. cntSnd 500 and cntRcv 800 give
                        // 800. A missing field counts as 0, so cntRcv 300 alone gives 300.
                        long latestMsgTime = send;
                        if (cntobj.has("cntRcv")) {
                            long rev = cntobj.getLong("cntRcv");
                            latestMsgTime = send >= rev ? send : rev;
                        }
                        // Ids that pass the AccountUtils check are converted before being stored.
                        if (AccountUtils.isCnTaobaoUserId(cntId)) {
                            cntId = AccountUtils.tbIdToHupanId(cntId);
                        }
                        RecentContact contact = new RecentContact();
                        contact.setTime(latestMsgTime);
                        contact.setUserId(cntId);
                        recentContacts.add(contact);
                    }
                }

                if (callback != null) {
                    // Two results: the contact list in server order, then the timestamp.
                    callback.onSuccess(recentContacts, timestamp);
                }
                TbsEventReporter.commitTBSEvent(scene, 24215, "最近联系人", "onSuccess");
                return;
            } else if (retCode == 51001 || retCode == 51003) {
                // Same limit as the delete request: retryCount 1 and 2 refresh, while 3 logs and
                // falls through.
                if (++retryCount < 3) {
                    requestAppToken();
                    return;
                } else {
                    Logger3.e(TAG3, "循环次数过多");
                }
                // Only exhausted token codes are reported here; other nonzero codes reach
                // onError(254) without an event.
                TbsEventReporter.commitTBSEvent(scene, 24215, "最近联系人", "onError="+retCode);
            }
        } catch (JSONException e) {
            Logger3.w(TAG3,e);
            e.printStackTrace();
        }
        onError(254, "");
    }

}
