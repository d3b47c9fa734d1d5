/*
 * Generic over the item type, so one queue delivers a single item type.
 */
package org.garnevio.android.library.queue;

/**
 * AsyncQueue在转发线程上逐个交给它处理
 */
public interface ItemHandler<T> {

	void handle(T item);
}
