/*
 * Subclasses check the protected cancel flag inside call and return a success flag.
 */
package android.taobao.apirequest;

/**
 * 可取消的任务，cancel为true时call应按取消处理
 */
public abstract class CancelableTask {
    protected boolean cancel;

    public void setCancel(boolean cancel) {
        this.cancel = cancel;
    }

    public abstract boolean call();
}
