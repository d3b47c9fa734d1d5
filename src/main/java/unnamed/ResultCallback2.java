/*
 * Asynchronous result callback with variadic success values, integer progress and an error code.
 */
package unnamed;

public interface ResultCallback2 {
    public void onSuccess(Object... values);

    public void onProgress(int progress);

    public void onError(int code, String info);
}
