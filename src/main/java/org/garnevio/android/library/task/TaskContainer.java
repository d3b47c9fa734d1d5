/*
 * A unit of work run through execute, which returns a boolean result.
 */
package org.garnevio.android.library.task;

public interface TaskContainer {

	boolean execute();
}
