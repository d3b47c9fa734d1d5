/*
 * Handles a static detail response with the same error path as the dynamic listener. It also keeps
 * the sid it was created with, so it can pass that sid to the manager's static detail handler
 * along with the response data.
 */
package unnamed;

import android.taobao.apirequest.ApiID;
import android.taobao.apirequest.ApiResult;

import com.taobao.business.BaseRemoteBusiness;
import com.taobao.business.IRemoteBusinessRequestListener;

class DetailStaticListener implements IRemoteBusinessRequestListener {

    final SeckillApiBase owner;
    final ApiCallback listener;
    final String sid;

    DetailStaticListener(SeckillApiBase base, ApiCallback back, String sid) {
        this.owner = base;
        this.listener = back;
        this.sid = sid;
    }

    @Override
    public void onError(BaseRemoteBusiness business, Object requestContext, int requestType, ApiID apiId, ApiResult apiResult) {
        if (listener != null) {
            // For an unmapped error code, doDetailError returns the description unchanged. A null
            // description therefore means the listener is never told of the failure.
            String msg = owner.doDetailError(apiResult.getErrCode(), apiResult.getErrDescription());
            if (msg != null) {
                listener.onFaild(apiResult);
            }
        }
    }

    @Override
    public void onSuccess(BaseRemoteBusiness business, Object requestContext, int requestType, Object data) {
        // The listener is passed on without a null check, unlike in onError.
        owner.mSeckill.handleStaticDetail(sid, listener, data);
    }
}
