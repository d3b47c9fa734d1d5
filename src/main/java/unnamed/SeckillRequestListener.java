/*
 * Maps the result of a seckill order request to status codes. onError sends 4 for ERR_SID_INVALID.
 * It sends -5 for a missing result, a shielded error code or an empty description; otherwise it
 * shows the server's description through the manager's callback and sends no code. onSuccess
 * stores the response data as the manager's orderBean and sends 3 when it has a payment order id,
 * or -100 otherwise.
 */
package unnamed;

import android.taobao.apirequest.ApiID;
import android.taobao.apirequest.ApiResult;
import android.taobao.util.StringUtils;

import com.taobao.business.BaseRemoteBusiness;
import com.taobao.business.IRemoteBusinessRequestListener;
import com.taobao.sdk.seckill.business.DetailSecKillOrderResponse;

 class SeckillRequestListener implements IRemoteBusinessRequestListener {
		final SecKillManager context;
		final MessageHandler messageHandler;

		SeckillRequestListener(SecKillManager context, MessageHandler messageHandler) {
			this.context = context;
			this.messageHandler = messageHandler;
		}

		@Override
		public void onError(BaseRemoteBusiness remoteBusiness, Object reqContext, int errorCode, ApiID api, ApiResult result) {
			if (result != null) {
				if ("ERR_SID_INVALID".equalsIgnoreCase(result.getErrCode())) {
					if (messageHandler != null) {
						messageHandler.handleMessage(4);
					}
				} else {
					// Shielded codes, null included, never reach the user as text, even when a
					// description exists.
					if (SeckillNetUtils.shieldError(result.getErrCode())) {
						if (messageHandler != null) {
							messageHandler.handleMessage(-5);
						}
					} else if (StringUtils.isEmpty(result.getErrDescription())) {
						if (messageHandler != null) {
							messageHandler.handleMessage(-5);
						}
					} else {
						context.callback.showErrorMsg(result.getErrDescription());
					}
				}
			} else {
				if (messageHandler != null) {
					messageHandler.handleMessage(-5);
				}
			}
		}

		@Override
		public void onSuccess(BaseRemoteBusiness remoteBusiness, Object reqContext, int errorCode, Object obj) {

			if (obj != null) {
				DetailSecKillOrderResponse response = (DetailSecKillOrderResponse) obj;
				if (response != null && response.getData() != null) {
					// orderBean is replaced even when its payment order id is null and -100
					// follows.
					context.orderBean = response.getData();
					if (context.orderBean.getAlipayOrderId() != null) {
						if (messageHandler != null) {
							messageHandler.handleMessage(3);
						}
						return;
					}
				}
			}

			if (messageHandler != null) {
				messageHandler.handleMessage(-100);
			}

		}

	}
