/*
 * Finish listener that only logs the response at debug level, and only when SDK log printing is
 * on; a null event is ignored.
 */
package mtopsdk.mtop.common;

import mtopsdk.common.util.TBSdkLog;

public class DefaultMtopCallback implements MtopCallback.MtopFinishListener {

    private static final String TAG = "mtopsdk.DefaultMtopCallback";

    @Override
    public void onFinished(MtopFinishEvent event, Object context) {
        if (event != null && TBSdkLog.isPrintLog()) {
            TBSdkLog.d(TAG, "[onFinished]" + event.getMtopResponse());
        }
    }
}
