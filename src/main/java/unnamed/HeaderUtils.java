/*
 * Converts header collections between single-value maps, list-valued maps and HTTP Header lists.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

public class HeaderUtils {

    /**
     * Each key gets a new one-element list holding its value; a null map gives an empty map, never
     * null.
     */
    public static Map<String, List<String>> toListMap(Map<String, String> old) {
        Map<String, List<String>> result = new HashMap<String, List<String>>();
        if (old != null) {
            String key;
            List<String> list;
            for (Iterator<String> it = old.keySet().iterator(); it.hasNext();) {
                key = it.next();
                list = new ArrayList<String>();
                list.add(old.get(key));
                result.put(key, list);
            }
        }
        return result;
    }

    /**
     * Duplicate names are joined with commas in list order, so Accept: a then Accept: b gives a,b.
     * Null headers, names or values are skipped, and name matching is case-sensitive.
     */
    public static Map<String, String> toMap(List<Header> headers) {
        Map<String, String> result = new HashMap<String, String>();
        if (headers == null || headers.isEmpty()) {
            return result;
        }
        // The loop holds the list's own monitor, so writers that lock the same list cannot change
        // it mid-loop.
        synchronized (headers) {
            for (int i = 0; i < headers.size(); i++) {
                Header header = headers.get(i);
                if (header != null) {
                    String key = header.getName();
                    String value = header.getValue();
                    if (key != null && value != null) {
                        String preValue = result.get(key);
                        if (!TextUtils.isEmpty(preValue)) {
                            value = preValue + "," + value;
                        }
                        result.put(key, value);
                    }
                }
            }
        }
        return result;
    }
}
