/*
 * Pairs a type label with a list of hash strings and serialises them to JSON. toJson writes an
 * empty string for a null type and puts the hashes under the key "hashs" in list order. It skips
 * null entries and treats a null list as an empty array. It returns null only if building the
 * object throws.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HashListInfo {

    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    private List hashes;

    public void setHashes(List hashes) {
        this.hashes = hashes;
    }

    public List getHashes() {
        return hashes;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("type", type == null ? "" : type);
            JSONArray arr = new JSONArray();
            if (hashes != null) {
                for (Iterator it = hashes.iterator(); it.hasNext();) {
                    // Each element is cast to String, so a non-string entry throws
                    // ClassCastException, which the generic catch turns into a null result.
                    String data = (String) it.next();
                    if (null != data) {
                        arr.put(data);
                    }
                }
            }
            json.put("hashs", arr);
            return json;
        } catch (org.json.JSONException e) {
            AntiTrojanLog.logException(e);
        } catch (Exception e) {
            AntiTrojanLog.logException(e);
        }
        return null;
    }

}
