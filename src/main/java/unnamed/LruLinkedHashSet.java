/*
 * Bounded LinkedHashSet: add moves an existing element to the end and trims from the oldest end by
 * the same rule as LruLinkedHashMap.put.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

public class LruLinkedHashSet<K> extends LinkedHashSet<K> {

	private static final long serialVersionUID = -3710015683016025369L;
	private int maxCount = 30;
	public LruLinkedHashSet(int count){
		maxCount = count;
	}
	
	@Override
	public synchronized boolean add(K url) {

			if (size() > maxCount) {
				Iterator<K> it = iterator();
				int currentSize = size();
				final int overSize = currentSize - maxCount;// 移除的个数
				final int countToRemove = overSize + maxCount / 4;
				int i = 0;

				List<K> removeList=new ArrayList<K>();
				if (it != null) {
					while (it.hasNext() && ++i <= countToRemove) {
						K object = it.next();
						removeList.add(object);
					}

					for (K object : removeList) {
						remove(object);
					}
				}
			}
			// Re-adding to a LinkedHashSet keeps the old position, so the element is removed first
			// to move it to the newest end.
			if(contains(url)){
				remove(url);
			}
			return super.add(url);
		}
	
}
