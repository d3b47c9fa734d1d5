/*
 * Reports a patch download's outcome as plain success or failure, without details.
 */
package unnamed;

public interface PatchCallback {
    void onSuccess() ;
    void onFail();
}
