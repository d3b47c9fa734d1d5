/*
 * Size-bounded LinkedHashMap kept in least-recently-used order: get and put move the key to the
 * end by removing and reinserting it, and put trims from the front, the oldest end. The overridden
 * accessors are synchronized on the map.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public class LruLinkedHashMap<K, V> extends LinkedHashMap<K, V> {

	private static final long serialVersionUID = -1522152322872118424L;
	private int maxCount = 30;

	public LruLinkedHashMap() {
	}

	public LruLinkedHashMap(int maxCount) {
		this.maxCount = maxCount;
	}

	@Override
	public synchronized V get(Object id) {

		if(containsKey(id)){
			put((K)id, remove(id));
			return super.get(id);
		}else{
			return null;
		}
	}

	@Override
	public synchronized V put(K id, V url) {

		if (size() > maxCount) {
			Iterator<K> it = keySet().iterator();
			int currentSize = size();
			final int overSize = currentSize - maxCount;// 移除的个数
			// Trims only once size already exceeds maxCount, removing the excess plus a quarter of
			// maxCount: with 30 and size 31, eight go, leaving 23 before the insert, so the map
			// peaks at maxCount+1.
			final int countToRemove = overSize + maxCount / 4;
			int i = 0;

			List<Object> removeList = new ArrayList<Object>();
			if (it != null) {
				while (it.hasNext() && ++i <= countToRemove) {
					Object object = it.next();
					removeList.add(object);
				}

				for (Object object : removeList) {
					remove(object);
				}
			}
		}
		if(containsKey(id)){
			remove(id);
		}
		return super.put(id, url);
	}

	@Override
	public synchronized void clear() {
		super.clear();
	}

	@Override
	public synchronized V remove(Object key) {
		return super.remove(key);
	}

	public void setMaxCount(int max) {
		maxCount = max;

	}

}
