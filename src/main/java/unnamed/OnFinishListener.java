/*
 * Single-method callback signalling that a piece of work has finished.
 */
package unnamed;

public interface OnFinishListener {
    void onFinish();
}
