/*
 * Collects details of one app: two package name fields, an app name, a dex digest string and a
 * list of native library digest strings. It serialises them in two JSON shapes. toDexJson writes
 * the package name with the dex and native digests, and toAppJson writes the package name, pkgName
 * and appName. Both write an empty string for a null text field and return null if building the
 * object throws.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppSignatureInfo {

    /**
     * Starts as an empty list, so addSoMd5 works without a setter call; setSoMd5s replaces the
     * list reference, and later adds go into the caller's list.
     */
    private List soMd5s = new ArrayList();

    public List getSoMd5s() {
        return soMd5s;
    }

    public void addSoMd5(String md5) {
        soMd5s.add(md5);
    }

    public void setSoMd5s(List soMd5s) {
        this.soMd5s = soMd5s;
    }

    private String dexMd5;

    public String getDexMd5() {
        return dexMd5;
    }

    public void setDexMd5(String dexMd5) {
        this.dexMd5 = dexMd5;
    }

    private String packageName;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    private String appName;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    private String pkgName;

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public JSONObject toDexJson() {
        JSONObject data = new JSONObject();
        try {
            data.put("", packageName == null ? "" : packageName);
            data.put("dexmd5", dexMd5 == null ? "" : dexMd5);
            // Wraps the current list in order, so an empty list gives an empty array.
            data.put("jnisomd5", new JSONArray(soMd5s));
            return data;
        } catch (org.json.JSONException e) {
            AntiTrojanLog.logException(e);
        } catch (Exception e) {
            AntiTrojanLog.logException(e);
        }
        return null;
    }

    public JSONObject toAppJson() {
        JSONObject data = new JSONObject();
        try {
            data.put("", packageName == null ? "" : packageName);
            data.put("pkgName", pkgName == null ? "" : pkgName);
            data.put("appName", appName == null ? "" : appName);
            return data;
        } catch (org.json.JSONException e) {
            AntiTrojanLog.logException(e);
        } catch (Exception e) {
            AntiTrojanLog.logException(e);
        }
        return null;
    }

}
