/*
 * Deprecated contract for an indexed preprocessing job. doPreProcess takes an index, a Bundle and
 * a callback that later receives that index and a Bundle.
 */
package unnamed;

import android.os.Bundle;

@Deprecated
public abstract class PreProcessor {
	
	public static interface PreProcessCallback {
		void onPreProcessDone(int index, Bundle bundle);
	}


	public abstract void doPreProcess(int index, final Bundle bundle,
			final PreProcessCallback callback);

	public abstract boolean isPreProcessDone();

	public abstract void cancelPreProcess();

}
