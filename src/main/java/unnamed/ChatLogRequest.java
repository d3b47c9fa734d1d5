/*
 * Fetches the newest chat log entry for each given contact within a 30-day window. sendRequest
 * fills ChatLogParams from the account token and key and posts to the rcntlog endpoint; the sync
 * path and the async onSuccess path both end in handleResponse. That method decrypts the body and
 * checks retCode. It then passes callback.onSuccess one Map from contact id to its last parsed
 * MessageContent, or reports 11 or 254 on failure.
 */
package unnamed;

import android.os.RemoteException;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatLogRequest extends BaseCloudRequest{

    private static final String TAG4 = ChatLogRequest.class.getSimpleName();
    private boolean auto;
    private String[] sites;
    private List<String> userIds;

    public ChatLogRequest(AccountState binder, List<String> tids,String[] sites,boolean auto, int versionForTbs, ResultCallback2 callback) {
        super(binder, versionForTbs, callback);
        this.auto = auto;
        this.userIds = tids;
        this.sites = sites;
    }

    @Override
    protected void sendRequest(boolean isSync) {
        // Ids are converted and comma-joined with the trailing comma trimmed, e.g. converted ids x
        // and y give "x,y"; an empty list sends an empty uids value.
        StringBuilder tids = new StringBuilder();
        for (String lid : userIds) {
            tids.append(AccountUtils.hupanIdToTbId(lid)).append(",");
        }
        if (tids.length() > 0) {
            tids.replace(tids.length() - 1, tids.length(), "");
        }

        String self = getTbUserId();
        String sitesStr = "";
        if (sites != null) {
            sitesStr = TextUtils.join(",", sites);
        }
        // Server time divided by 1000; this one value feeds the token digest, the now field and
        // the time window.
        long now = this.binder.getServerTime()/1000;

        ChatLogParams params = new ChatLogParams();
        // On RemoteException the token and key are left out, and the request is still sent.
        try {
            params.addToken(this.egoAccount.getCloudToken(), now,self);//value == md5(#$@~%/^K_*tokenwx_android[现在]me)
            params.addKey(this.egoAccount.getCloudUniqKey());
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        params.addNow(now);
        params.addActor(self);
        params.addCount(1);
        params.addSite(sitesStr);
        params.addOrder(1);
        long etime =now ;
        // 30 days is 2,592,000 in the units of now, so now 3,000,000 gives btime 408,000.
        long btime = etime - 30 * 24 * 3600;
        params.addETime(etime);
        params.addBTime(btime);
        params.addUids(tids.toString());
        // Without auto, no optype is sent at all.
        if(auto){
            params.addOpType("auto");
        }

        if(isSync){
            byte[] body =WxApiClient.getInstance().syncPostRequest(WxApiClient.getCloudBaseUrl() + "imcloud/chat/log/rcntlog", params.getParams());
            handleResponse(body);
        }else{
            WxApiClient.getInstance().asyncPostRequest(WxApiClient.getCloudBaseUrl() + "imcloud/chat/log/rcntlog", params.getParams(), this);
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


    /**
     * Only retCode 0 succeeds. Other codes, including 51001 and 51003, which the other requests
     * retry on, and JSON errors all end in onError(254).
     */
    private void handleResponse(byte[] response) {
        String retStr = decryptResponse(response);
        try {
            JSONObject result = new JSONObject(retStr);
            int retCode = result.getInt("retCode");
            if (retCode == 0) {
                Map<String,MessageContent> map = parseChatLogs(result.getJSONObject("result"));
                if (callback != null) {
                    callback.onSuccess(map);
                }
                return;
            } else {
                Logger3.d(TAG4, retStr);
            }
        } catch (JSONException e) {
            Logger3.w(TAG4,e);
            e.printStackTrace();
        }
        onError(254, "");
    }

    /**
     * A missing or empty actor yields an empty map, which is still delivered as success.
     */
    private Map<String,MessageContent> parseChatLogs(JSONObject result){
        Map<String,MessageContent> messageContentMap = new HashMap<>();
        String actor="";
        try {
            actor = result.getString("actor");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        if(!TextUtils.isEmpty(actor)){
            //parse into MessageContent list
            Map<String,List<MessageContent>> parsedMessageMap = MsgContentParser.parseMulCloudMsgContent(result, binder.getID());
            for(Map.Entry<String,List<MessageContent>> entry: parsedMessageMap.entrySet()){
                String lid = entry.getKey();
                if(AccountUtils.isCnTaobaoUserId(lid)){
                    lid = AccountUtils.tbIdToHupanId(lid);
                }
                List<MessageContent> logs = entry.getValue();
                if(logs != null && logs.size()>0){
                    // Only the last message of each list is kept; contacts with null or empty
                    // lists are left out of the map.
                    messageContentMap.put(lid,logs.get(logs.size()-1));
                }
            }
        }
        return messageContentMap;

    }

}
