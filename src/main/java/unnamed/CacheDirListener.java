/*
 * Single-method callback that CacheImp hands to each opened ChocolateCache as its file-delete
 * listener.
 */
package unnamed;

public interface CacheDirListener {
	public void onDeal();
}
