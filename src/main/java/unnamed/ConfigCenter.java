/*
 * Thin static reads from the config container singleton. It returns either a single value with a
 * default, or a group of numbered entries turned into a map keyed by Integer.
 */
package unnamed;

import com.taobao.wswitch.api.business.ConfigContainerAdapter;
import com.taobao.wswitch.model.Config;

import java.util.HashMap;
import java.util.Map;

/**
 * 读取配置中心下发的配置
 */
public class ConfigCenter {

    public static String getConfig(String groupName, String key, String defaultValue) {
        return ConfigContainerAdapter.getInstance().getConfig(groupName, key, defaultValue);
    }

    /**
     * 按序号存放的一组配置，键为 "0"、"1"……；没有该组时返回 null，不是数字的键跳过
     */
    public static Map<Integer, String> getConfigGroup(String groupName) {
        Config config = ConfigContainerAdapter.getInstance().getConfigContent(groupName);
        // A missing group, or a group without data, gives null rather than an empty map, so
        // callers must check for null.
        if (config == null || config.getData() == null) {
            return null;
        }
        Map<Integer, String> group = new HashMap<Integer, String>();
        for (Map.Entry<String, String> entry : config.getData().entrySet()) {
            try {
                // Keys are trimmed first, so " 2" maps to 2, and a key such as "a" is dropped. "1"
                // and "01" both parse to 1, and whichever comes later in iteration order wins.
                group.put(Integer.valueOf(entry.getKey().trim()), entry.getValue());
            } catch (NumberFormatException e) {
            }
        }
        return group;
    }
}
