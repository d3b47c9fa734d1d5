/*
 * Gives empty success, error and progress callbacks, so subclasses override only the ones they
 * need.
 */
package unnamed;

public abstract class SimpleCallback implements ResultCallback2 {

	@Override
	public void onSuccess(Object... data) {

	}

	@Override
	public void onError(int errorCode, String message) {

	}

	@Override
	public void onProgress(int per) {

	}

}
