/*
 * Adds recent-contact uids and a count to the base parameters. addUids encodes each map entry as a
 * two-element JSON array in the map's iteration order, so {"a": 5} becomes [["a",5]].
 */
package unnamed;

import java.util.Map;

import org.json.JSONArray;

public class RecentUidsParams extends BaseParams {

    /**
     * 添加“最近联系人”参数
     *
     * @param user2time key: user id, value: timestamp
     */
    public void addUids(Map<String, Long> user2time) {
        // A null or empty map leaves uids unset.
        if (user2time != null && !user2time.isEmpty()) {
            try {
                JSONArray uids = new JSONArray();
                for (Map.Entry<String, Long> entry : user2time.entrySet()) {
                    JSONArray u2t = new JSONArray();
                    String uid = entry.getKey();
                    // A null time throws on unboxing, and the catch below then leaves uids unset
                    // entirely.
                    long time = entry.getValue();
                    u2t.put(uid);
                    u2t.put(time);
                    uids.put(u2t);
                }
                String uidValue = uids.toString();
                params.put("uids", uidValue);
            } catch (Exception e) {
            }
        }
    }

    public void addCount(int value) {
        params.put("count", String.valueOf(value));
    }
}
