/*
 * A HashMap guarded by the instance lock, so the calls on one store run one at a time.
 */
package unnamed;

import java.util.HashMap;

/**
 * 线程安全的键值存储
 */
public class LockedStore<T> implements Store<T> {

	private final HashMap<String, T> values = new HashMap<String, T>();

	@Override
	public synchronized T read(String key, T defaultValue) {
		// A stored null and a missing key both give defaultValue.
		T value = values.get(key);
		return value == null ? defaultValue : value;
	}

	/**
	 * @return 写入的值，为null时是defaultValue
	 */
	@Override
	public synchronized T write(String key, T value, T defaultValue) {
		// A null value is still stored under the key.
		values.put(key, value);
		return value == null ? defaultValue : value;
	}

	@Override
	public synchronized T remove(String key, T defaultValue) {
		T old = values.remove(key);
		return old == null ? defaultValue : old;
	}

	/**
	 * 清空并返回原有的全部数据
	 */
	@Override
	public synchronized HashMap<String, T> clear() {
		// The copy is taken before clearing, so the caller gets the old entries while the store is
		// left empty.
		HashMap<String, T> all = new HashMap<String, T>(values);
		values.clear();
		return all;
	}
}
