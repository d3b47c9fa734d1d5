/*
 * Callback told that some data has changed, optionally carrying the new value.
 */
package unnamed;

public interface DataChangeListener<T> {
	void onDataChanged(T data);
}
