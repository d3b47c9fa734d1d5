/*
 * Records (object, key, value) triples and later writes each value back into its JSONObject in the
 * order recorded, then forgets them.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 提交前从组件数据中去掉的字段：先记下，提交后用recover放回
 */
public class RecoveryContext {

    private final List<Object[]> entries = new ArrayList<Object[]>();

    public void addRecoveryEntry(JSONObject data, String key, Object value) {
        entries.add(new Object[] { data, key, value });
    }

    public void recover() {
        // If the same key of the same object was recorded twice, the later entry is applied last
        // and its value stays.
        for (Object[] entry : entries) {
            ((JSONObject) entry[0]).put((String) entry[1], entry[2]);
        }
        // Clearing makes a second recover call do nothing until new entries are added.
        entries.clear();
    }
}
