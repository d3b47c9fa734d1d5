/*
 * Gathers one report: a numeric type, app name and id, device and account identifiers, a list of
 * AppSignatureInfo entries, a set of URLs and a list of times. toJson serialises them into a
 * single JSONObject. Only the apps list is converted item by item, through each entry's toDexJson.
 * The URL set and the times list are wrapped directly as JSON arrays.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class UploadReport {

    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    private String appName;

    public void setAppName(String appName) {
        this.appName = appName;
    }

    private List apps;

    public void setApps(List apps) {
        this.apps = apps;
    }

    private Set urls;

    public void setUrls(Set urls) {
        this.urls = urls;
    }

    public String getAppName() {
        return appName;
    }

    private String dataKey;

    public void setDataKey(String dataKey) {
        this.dataKey = dataKey;
    }

    private List times;

    public void setTimes(List times) {
        this.times = times;
    }

    public String getDataKey() {
        return dataKey;
    }

    private String imei;

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getImei() {
        return imei;
    }

    private String imsi;

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public String getImsi() {
        return imsi;
    }

    private String senderAccount;

    public void setSenderAccount(String account) {
        senderAccount = account;
    }

    public String getSenderAccount() {
        return senderAccount;
    }

    private String receiverAccount;

    public void setReceiverAccount(String receiverAccount) {
        this.receiverAccount = receiverAccount;
    }

    public String getReceiverAccount() {
        return receiverAccount;
    }

    private String utdid;

    public void setUtdid(String utdid) {
        this.utdid = utdid;
    }

    public String getUtdid() {
        return utdid;
    }

    private String appId;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public List getApps() {
        return apps;
    }

    public Set getUrls() {
        return urls;
    }

    public List getTimes() {
        return times;
    }

    public JSONObject toJson() {
        JSONObject data = new JSONObject();
        try {
            data.put("type", type);
            // A null string field is left out of the object, because JSONObject.put removes the
            // key for a null value; AppSignatureInfo writes empty strings instead.
            data.put("appname", appName);
            data.put("appid", appId);
            data.put("", dataKey);
            data.put("imei", imei);
            data.put("imsi", imsi);
            data.put("sendertbaccount", senderAccount);
            data.put("receivertbaccount", receiverAccount);
            data.put("utdid", utdid);

            JSONArray arr = new JSONArray();
            if (apps != null) {
                for (Iterator it = apps.iterator(); it.hasNext();) {
                    // Every element must be an AppSignatureInfo; entries whose toDexJson returns
                    // null are skipped, so the array can be shorter than the list.
                    AppSignatureInfo info = (AppSignatureInfo) it.next();
                    JSONObject json = info.toDexJson();
                    if (json != null) {
                        arr.put(json);
                    }
                }
            }
            data.put("apps", arr);

            // The array follows the set's own iteration order, so URL order is only as stable as
            // the set type passed in.
            data.put("urls", new JSONArray(urls));
            data.put("times", new JSONArray(times));
        } catch (org.json.JSONException e) {
            AntiTrojanLog.logException(e);
        } catch (Exception e) {
            AntiTrojanLog.logException(e);
        }
        // Returned even when a put threw, holding the fields added before the exception, so the
        // result is never null.
        return data;
    }
}
