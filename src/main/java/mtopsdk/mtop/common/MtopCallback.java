/*
 * Groups the two listener kinds, both marked by MtopListener; MtopProxy.asyncApiCall delivers
 * results to MtopFinishListener.onFinished.
 */
package mtopsdk.mtop.common;

public interface MtopCallback {

    /** 请求结束回调 */
    interface MtopFinishListener extends MtopListener {
        void onFinished(MtopFinishEvent event, Object context);
    }

    /** 命中缓存回调 */
    interface MtopCacheListener extends MtopListener {
        void onCached(MtopCacheEvent event, Object context);
    }
}
