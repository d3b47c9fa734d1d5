package unnamed;

import java.util.HashMap;

/**
 * 脚本数据的键值存储
 */
public interface Store<T> {

	T read(String key, T defaultValue);

	T write(String key, T value, T defaultValue);

	T remove(String key, T defaultValue);

	HashMap<String, T> clear();
}
