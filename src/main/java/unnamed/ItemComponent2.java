/*
 * A cart item backed by its data map. At construction a snapshot of the top-level fields is copied
 * into originData, and resetOriginData restores exactly that snapshot. setChecked updates the flag
 * locally, notifies, and submits a check request for this item alone. The shared CHECK_LISTENER
 * handles the reply on the main thread: on success it parses the returned cart and posts
 * "cartchecksuccess"; on either error kind it posts "cartcheckerror". setQuantity only changes
 * local data.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import java.util.Collections;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * 购物车商品条目
 */
public class ItemComponent2 extends CartComponent {

	/** 构造时的字段，修改失败时用来还原 */
	private final JSONObject originData = new JSONObject();

	public ItemComponent2(JSONObject c) {
		super(c);
		// putAll copies only top-level entries, so nested objects are shared and edits inside them
		// are not undone by a reset.
		originData.putAll(data);
	}

	public String getItemId() {
		return data.getString("itemId");
	}

	public String getCartId() {
		return data.getString("cartId");
	}

	public boolean isValid() {
		Boolean valid = data.getBoolean("isValid");
		// A missing isValid counts as valid; only an explicit false makes the item invalid.
		return valid == null || valid;
	}

	public boolean isChecked() {
		return data.getBooleanValue("checked");
	}

	/**
	 * 设置商品勾选状态并提交勾选，返回的购物车解析后发送勾选通知，由购物车页刷新
	 */
	public void setChecked(boolean checked, Context context, String activityName) {
		data.put("checked", checked);
		notifyFieldsChanged();
		// The singleton list limits the request to this item, sent with QUERYTYPE_ALL.
		CartManager.getInstance().checkCartItems(CartRequestParams.QUERYTYPE_ALL,
				Collections.<CartComponent>singletonList(this), CHECK_LISTENER, context, activityName);
	}

	/** 勾选请求的结果在主线程处理：成功时解析返回的购物车，再按结果发送通知 */
	static final IRemoteBaseListener CHECK_LISTENER = new IRemoteBaseListener() {
		@Override
		public void onSuccess(int requestType, final MtopResponse response, BaseOutDo outputObject, Object context) {
			// The main-looper Handler moves the parse and the notification onto the main thread,
			// whatever thread the callback comes on.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					// The response data is converted to a fastjson object through its text form
					// before the cart parser reads it.
					CartManager.getInstance().getParseModule().parse(JSONObject.parseObject(response.getDataJsonObject().toString()));
					DefaultNotificationCenter.getInstance().postNotification("cartchecksuccess", null);
				}
			});
		}

		@Override
		public void onError(int requestType, MtopResponse response, Object context) {
			// Business errors and system errors both end in the same "cartcheckerror"
			// notification.
			onSystemError(requestType, response, context);
		}

		@Override
		public void onSystemError(int requestType, MtopResponse response, Object context) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					DefaultNotificationCenter.getInstance().postNotification("cartcheckerror", null);
				}
			});
		}
	};

	/**
	 * 修改数量，随修改数量请求提交；失败时由resetOriginData还原
	 */
	public void setQuantity(int quantity) {
		data.put("quantity", quantity);
		notifyFieldsChanged();
	}

	public boolean isShowCheckBox() {
		Boolean show = data.getBoolean("showCheckBox");
		// A missing flag means the check box is shown.
		return show == null || show;
	}

	/**
	 * 结算参数，下单时以逗号连接
	 */
	public String getSettlement() {
		return data.getString("settlement");
	}

	/**
	 * 失效原因文案
	 */
	public String getCodeMsg() {
		return data.getString("codeMsg");
	}

	/**
	 * H5下单页的购物车参数，以JSON文本提交
	 */
	public String getH5CartParam() {
		return data.getString("h5CartParam");
	}

	public String getExclude() {
		return data.getString("exclude");
	}

	public String getMutex() {
		return data.getString("mutex");
	}

	/**
	 * 找相似时的失效商品参数
	 */
	public String getInvalidItemParamId() {
		return getItemId();
	}

	public void resetOriginData() {
		// Clearing first also drops any keys added after construction, so only the snapshot's keys
		// remain.
		data.clear();
		data.putAll(originData);
	}
}
