/*
 * Adapts a RetryUrlProvider to the binder-side ParcelablePersistentRetryHandler interface so a
 * retry URL can be requested through it.
 */
package anetwork.channel.aidl.adapter;

import anetwork.channel.aidl.ParcelablePersistentRetryHandler;

import mtopsdk.common.util.TBSdkLog;

import unnamed.RetryUrlProvider;

public class ParcelablePersistentRetryCallbackWrapper extends ParcelablePersistentRetryHandler.Stub {
    private RetryUrlProvider callback;

    public ParcelablePersistentRetryCallbackWrapper(RetryUrlProvider listener) {
        this.callback = listener;
    }

    /**
     * Returns the provider's URL, or null after logging when no provider was given.
     */
    @Override
    public String getRetryUrl() {
        String retryUrl = null;
        if (this.callback != null) {
            retryUrl = this.callback.getRetryURL();
        } else {
            TBSdkLog.i("ANet.ParcelablePersistentRetryCallbackWrapper", "retrycallback:" + callback);
        }
        return retryUrl;
    }

}
