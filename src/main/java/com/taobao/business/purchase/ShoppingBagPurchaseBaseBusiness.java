/*
 * Sends API requests asynchronously and turns their replies into listener callbacks. startRequest
 * wraps the request type and caller context, attaches optional POST bytes and a progress-estimate
 * callback, and hands the connector to ApiRequestMgr. When data arrives, DataListenerImp posts it
 * to mHandler as a what-0 message holding a MessageWrapper. handleMessage then routes it to
 * onSuccess or onError, which call mRequestListener. Progress estimates reach whichever
 * OnIEstimateFinishTimeListener is set at the moment they fire.
 */
package com.taobao.business.purchase;

import android.app.Application;
import android.os.Message;
import android.taobao.apirequest.ApiProperty;
import android.taobao.apirequest.ApiRequestMgr;
import android.taobao.apirequest.ApiResult;
import android.taobao.apirequest.AsyncDataListener;
import android.taobao.apirequest.IEstimateFinishTime;
import android.taobao.common.i.DLConnectorHelper;
import android.taobao.util.TaoLog;

import com.taobao.business.BaseRemoteBusiness;

/**
 * 在异步请求中加入了进度条事件
 * @see OnIEstimateFinishTimeListener
 *
 */
public class ShoppingBagPurchaseBaseBusiness extends BaseRemoteBusiness {
	/**
	 * Read each time an estimate arrives, so it may be set or replaced after a request has
	 * started; while it is null, updates are silently dropped.
	 */
	OnIEstimateFinishTimeListener mOnIEstimateFinishTime;

	public ShoppingBagPurchaseBaseBusiness(Application application) {
		super(application);
	}
	
	/**
	 * 这个接口可以传送data二进制数组作为post数据，默认情况下的data是null
	 */
	protected void startRequest(DLConnectorHelper helper, int requestType, String isvInfo, 
			                    Object requestContext, byte[] data)
	{
		// With a null connector nothing is sent and no listener callback follows.
		if (helper != null) {
			// The wrapper carries requestType and context through the async call so they come back
			// with the result.
			ApiContextWrapper contextWrapper = new ApiContextWrapper();
			contextWrapper.context = requestContext;
			contextWrapper.requestType = requestType;
			ApiProperty property = new ApiProperty();
			
			IEstimateFinishTime iEstFinish = new IEstimateFinishTime() {
				@Override
				public void onEstimateFinishTime(int progress,String msg) {
					if (mOnIEstimateFinishTime != null) {
						mOnIEstimateFinishTime.OnIEstimateFinishTime(progress,msg);
					}
				}
			};
			property.setiEstFinish(iEstFinish);			
			// Null data, as passed by the four-argument overload, means no POST body.
			property.setPostData(data);
			ApiRequestMgr.getInstance().asyncConnect(helper, new DataListenerImp(contextWrapper), 
					                                 property);
		}
	}
	
	public interface OnIEstimateFinishTimeListener {
		public void OnIEstimateFinishTime(int progress,String msg);
	}
	
	public void setOnIEstimateFinishTime(
			OnIEstimateFinishTimeListener OnIEstimateFinishTime) {
		this.mOnIEstimateFinishTime = OnIEstimateFinishTime;
	}

	/**
	 * 不带post数据的请求
	 * @param helper
	 * @param requestType
	 * @param isvInfo
	 * @param requestContext
	 */
	protected void startRequest(DLConnectorHelper helper, int requestType,
			                    String isvInfo, Object requestContext) {
		startRequest(helper, requestType, isvInfo, requestContext, null);
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		TaoLog.Logd("test","ShoppingBagPurchaseBaseBusiness-- handleMessage()");
		// Only what-0 messages that carry a MessageWrapper are handled, and only while a request
		// listener is set; any other message is ignored but still reported as handled.
		if (msg.obj != null && msg.obj instanceof MessageWrapper) {
			TaoLog.Logd("test","ShoppingBagPurchaseBaseBusiness-- handleMessage()---1--");
			MessageWrapper wrapper = (MessageWrapper) msg.obj;
			if (mRequestListener != null) {
				if (msg.what == 0) {
					TaoLog.Logd("test","ShoppingBagPurchaseBaseBusiness-- handleMessage()--2--");
					// Success needs both the transport result and the API result to succeed; if
					// either fails, onError receives the full result.
					if (true == wrapper.apiResult.isSuccess()) {
						TaoLog.Logd("test","ShoppingBagPurchaseBaseBusiness-- handleMessage()--3-");
						if (wrapper.apiResult.isApiSuccess()) {
							onSuccess(wrapper);							
						} else {
							onError(wrapper);													
						}
					} else {
						onError(wrapper);												
					}
				}
			}
		}
		// Returning true marks every message as consumed.
		return true;
	}
	
	protected void onError(MessageWrapper wrapper) {
		TaoLog.Logd("test","ShoppingBagPurchaseBaseBusiness-- onError()--");
		if (mRequestListener != null) {
			mRequestListener.onError(this, wrapper.context,
					wrapper.requestType, wrapper.apiId, wrapper.apiResult);
		}
	}
	
	protected void onSuccess(MessageWrapper wrapper) {
		TaoLog.Logd("test","ShoppingBagPurchaseBaseBusiness-- onSuccess()");
		if (mRequestListener != null) {
			// On success only the result's data is passed on, not the whole ApiResult.
			mRequestListener.onSuccess(this, wrapper.context,
					wrapper.requestType, wrapper.apiResult.data);
		}
	}
	
	class DataListenerImp implements AsyncDataListener {
		
		ApiContextWrapper contextWrapper;
		
		DataListenerImp(ApiContextWrapper contextWrapper) {
			this.contextWrapper = contextWrapper;
		}
		
		@Override
		public void onProgress(String key, int max, int progress) {				
		}

		@Override
		public void onDataArrive(ApiResult apiResult) {
			TaoLog.Logd("test","ShoppingBagPurchaseBaseBusiness-- onDataArrive --");
			// Without a handler the result is dropped and no listener is told.
			if (mHandler != null) {				
				// Defaults used when no context wrapper was given: request type -1 and a null
				// context.
				int requestType = -1;
				Object context = null;
				if (contextWrapper != null) {
					requestType = contextWrapper.requestType;
					context = contextWrapper.context;
				}
				
				// A null result is only logged, so the listener hears nothing for this request.
				if (apiResult == null) {
					TaoLog.Loge(getClass().getName(),
							"onDataArrive apiResult == null.");
				} else {
					TaoLog.Logd("test","ShoppingBagPurchaseBaseBusiness-- onDataArrive --ApiResult.errCode=="+apiResult.errCode);
					// The result goes through mHandler instead of reaching the listener here, so
					// listener callbacks come from handleMessage when the handler delivers the
					// message.
					Message message = Message.obtain();
					message.what = 0;
					message.obj = new MessageWrapper(null, null, requestType,
							context, apiResult);
					mHandler.sendMessage(message);
				}
			}
		}
	}
	
}
