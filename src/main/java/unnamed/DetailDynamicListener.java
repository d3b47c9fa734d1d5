/*
 * Carries the result of a dynamic detail request back to the caller. Errors go through the owner's
 * code translation before they reach the ApiCallback, and success data goes to the manager's
 * dynamic detail handler.
 */
package unnamed;

import android.taobao.apirequest.ApiID;
import android.taobao.apirequest.ApiResult;

import com.taobao.business.BaseRemoteBusiness;
import com.taobao.business.IRemoteBusinessRequestListener;

class DetailDynamicListener implements IRemoteBusinessRequestListener {

    final SeckillApiBase owner;
    final ApiCallback listener;

    DetailDynamicListener(SeckillApiBase base, ApiCallback back) {
        this.owner = base;
        this.listener = back;
    }

    @Override
    public void onError(BaseRemoteBusiness business, Object requestContext, int requestType, ApiID apiId, ApiResult apiResult) {
        if (listener != null) {
            // The translated text is used only as a null check, and the listener receives the raw
            // ApiResult. doDetailError calls equals on the code, so a null error code throws here.
            String msg = owner.doDetailError(apiResult.getErrCode(), apiResult.getErrDescription());
            if (msg != null) {
                listener.onFaild(apiResult);
            }
        }
    }

    @Override
    public void onSuccess(BaseRemoteBusiness business, Object requestContext, int requestType, Object data) {
        owner.mSeckill.handleDynamicDetail(listener, data);
    }
}
