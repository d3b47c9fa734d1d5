/*
 * Process-wide style table. A lazily created singleton maps style names to the JSON text of each
 * style. parse fills the table and getCssObject reads it, and every access is synchronized.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 表单样式表：按样式名保存样式的JSON串，元素解析时按css、form_key的名字取出合并
 */
public class CssManager {

    private static CssManager instance;

    private final Map<String, String> cssMap = new HashMap<String, String>();

    public static synchronized CssManager getInstance() {
        if (instance == null) {
            instance = new CssManager();
        }
        return instance;
    }

    /**
     * 载入表单的样式表，同名样式被覆盖
     */
    public synchronized void parse(JsonObject css) {
        if (css != null) {
            for (Iterator<String> it = css.keys(); it.hasNext();) {
                String key = it.next();
                JsonObject style = css.optJSONObject(key);
                // Values that are not JSON objects are skipped, which leaves any earlier style
                // under that key in place.
                if (style != null) {
                    cssMap.put(key, style.toString());
                }
            }
        }
    }

    public synchronized String getCssObject(String key) {
        return cssMap.get(key);
    }
}
