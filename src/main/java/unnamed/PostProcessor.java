/*
 * Deprecated contract for a post-processing step. doPostProcess runs the step and reports
 * completion to the listener, and isPostProcessDone lets callers poll instead.
 */
package unnamed;

@Deprecated
public abstract class PostProcessor {

	/**
	 * Notified when doPostProcess has finished.
	 */
	public static interface PostProcessListener {
		void onPostProcessDone();
	}

	public abstract void doPostProcess(PostProcessListener listener);

	public abstract boolean isPostProcessDone();

}
