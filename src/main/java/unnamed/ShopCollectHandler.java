/*
 * Drives the favorite button for one shop on a navigation bar. It checks whether the logged-in
 * user has favorited the shop, adds or removes the favorite on click, and keeps the icon and
 * collected flag in step. All three request kinds share one FavoriteBusiness, so every reply comes
 * through the listeners registered in setupNavigation and is told apart by its request class.
 * initCollectStatus must run with a shop before addCollect or removeCollect, because both read the
 * shop's id.
 */
package unnamed;

import android.content.res.Resources;
import android.taobao.util.TaoLog;
import android.text.TextUtils;
import android.view.View;

import com.taobao.apad.R;
import com.taobao.apad.business.AuthBusiness;
import com.taobao.apad.business.FavoriteBusiness;
import com.taobao.apad.shop.helper.CollectErrorHandler;
import com.taobao.apad.shop.helper.CollectFailureHandler;
import com.taobao.apad.shop.helper.CollectSuccessHandler;
import com.taobao.apad.view.NavigationBar;
import com.veltara.framework.event.APIEvent;

import java.lang.ref.WeakReference;

import cyvolor.com.taobao.favorite.api.addCollect.ComTaobaoFavoriteApiAddCollectRequest;
import cyvolor.com.taobao.favorite.api.deleteCollect.ComTaobaoFavoriteApiDeleteCollectRequest;
import cyvolor.mtop.favorite.checkUserCollect.MtopFavoriteCheckUserCollectRequest;

public class ShopCollectHandler {

	public static String TAG = "CollectShopHandler";

	/**
	 * Held weakly so this handler does not keep the bar alive; every use of the reference checks
	 * it for null first.
	 */
	WeakReference<NavigationBar> barRef;
	/**
	 * Taken from the bar once, so messages can still be built after the bar is gone.
	 */
	private Resources resources;

	private FavoriteBusiness business;

	private ComTaobaoFavoriteApiAddCollectRequest addRequest;
	private MtopFavoriteCheckUserCollectRequest checkRequest;
	private ComTaobaoFavoriteApiDeleteCollectRequest deleteRequest;
	/**
	 * Mirrors the server state. Status checks and add or delete successes set it, and the click
	 * listener reads it to choose between add and remove.
	 */
	public boolean collected = false;
	ShopInfo shop;
	/**
	 * Set by the login callback so the next status result sends an add; CollectStatusTask clears
	 * it before sending.
	 */
	boolean addAfterLogin = false;
	LoginCallback2 loginListener = new ShopCollectLoginListener(this);

	// entry points for the business listeners
	public static void dispatchError(ShopCollectHandler handler, APIEvent.ErrorEvent event) {
		handler.handleError(event);
	}

	public static void dispatchFailure(ShopCollectHandler handler, APIEvent.FailureEvent event) {
		handler.handleFailure(event);
	}

	public static void dispatchSuccess(ShopCollectHandler handler, APIEvent.SuccessEvent event) {
		handler.handleSuccess(event);
	}

	/**
	 * The bar must be non-null here, since its resources are read directly rather than through the
	 * weak reference.
	 */
	public ShopCollectHandler(NavigationBar bar) {
		this.barRef = new WeakReference<NavigationBar>(bar);
		this.business = new FavoriteBusiness();
		this.resources = bar.getResources();
        // setup navigation
        setupNavigation();
	}

	private void setupNavigation() {
		// The item and click listener are added only while the bar exists, but the business
		// listeners below are registered regardless.
		if (this.barRef.get() != null)
			this.barRef.get().addItem(NavigationBar.NavigationItem.FAVOR)
					.setOnClickListener(new CollectClickListener(this));
		// set up handler
		this.business.addListener(new CollectSuccessHandler(this));
		this.business.addListener(new CollectErrorHandler(this));
		this.business.addListener(new CollectFailureHandler(this));
	}

	/**
	 * A null shop hides the favorite item and keeps any earlier shop. A logged-out user gets the
	 * off icon and collected set to false, with no request sent.
	 */
	public void initCollectStatus(ShopInfo shop) {
		if (shop == null) {
			if (this.barRef.get() != null)
				this.barRef.get().findItem(NavigationBar.NavigationItem.FAVOR)
						.setVisibility(View.GONE);
		} else {
			this.shop = shop;
			if (AuthBusiness.me().isLogin()) {
				// 已经登录
				TaoLog.Logi(TAG, AuthBusiness.me().getTaoAccount().nickname);
				this.checkRequest = new MtopFavoriteCheckUserCollectRequest();
				// The check uses the same type value and item id that addCollect sends.
				this.checkRequest.setType("0");
				this.checkRequest.setItemId(this.shop.getId());
				TaoLog.Logi(TAG, "Do checkUserCollect, shopId:"
						+ this.shop.getId());
				this.business.checkUserCollect(this.checkRequest);
			} else {
				// not login
				if (this.barRef.get() != null)
					this.barRef.get()
							.findItem(NavigationBar.NavigationItem.FAVOR)
							.setImageResource(R.drawable.shop_collect_off);
				collected = false;
			}

		}
	}

	final void removeCollect() {
		this.deleteRequest = new ComTaobaoFavoriteApiDeleteCollectRequest();
		// The delete id is the shop id followed by "_0"; for example, shop 123 becomes "123_0".
		this.deleteRequest.setInfoId(this.shop.getId() + "_0");
		this.business.deleteCollect(this.deleteRequest);
	}

	final void addCollect() {
		this.addRequest = new ComTaobaoFavoriteApiAddCollectRequest();
		this.addRequest.setType("0");
		this.addRequest.setItemId(this.shop.getId());
		this.business.addCollect(this.addRequest);
	}

	private void loadCollectStatus(APIEvent.SuccessEvent event) {
		// Every check reply gets a fresh task that is not kept, so it is never cancelled.
		new CollectStatusTask(this, event).execute();
    }

	/**
	 * Runs only on add success, so the icon and flag change only after the server confirms.
	 */
	private void onAddSucceeded() {
		if (this.barRef.get() != null)
			this.barRef
					.get()
					.findItem(NavigationBar.NavigationItem.FAVOR)
					.setImageResource(R.drawable.shop_collect_on);
		this.collected = true;
		ToastHelper
				.showTip(resources.getString(R.string.shop_fav_add_suc));

	}

	private void onDeleteSucceeded() {
		if (this.barRef.get() != null)
			this.barRef.get().findItem(NavigationBar.NavigationItem.FAVOR)
					.setImageResource(R.drawable.shop_collect_off);
		this.collected = false;
		ToastHelper.showTip(resources.getString(R.string.shop_fav_del_suc));
	}

	// ////////////////////////////////////////////////////////
	// request inner events handling
	private void handleSuccess(APIEvent.SuccessEvent event) {
		// Successes from other business types are ignored, and request types not listed below pass
		// silently.
		if (event.getBusiness() instanceof FavoriteBusiness) {
			if (event.getRequest() instanceof ComTaobaoFavoriteApiAddCollectRequest) {
				onAddSucceeded();
			} else if (event.getRequest() instanceof MtopFavoriteCheckUserCollectRequest) {
                loadCollectStatus(event);
			} else if (event.getRequest() instanceof ComTaobaoFavoriteApiDeleteCollectRequest) {
				onDeleteSucceeded();
			}
		}
	}

	/**
	 * Handles network-level errors. Add and delete errors log and show the generic network tip.
	 * Check errors map known codes to messages and are always reported with the shop and seller
	 * ids and the code, which may be null.
	 */
	private void handleError(APIEvent.ErrorEvent event) {
		if (event.getRequest() instanceof ComTaobaoFavoriteApiAddCollectRequest) {
			TaoLog.Loge(TAG, ApiEventLogHelper.makeLogInfo(event));
			ToastHelper.showTip(R.string.shop_fav_err_net_error);
		} else if (event.getRequest() instanceof MtopFavoriteCheckUserCollectRequest) {
			// 显示查询错误
			String strErrCode = event.getApiCode();
			String showMessage = "";
			if (!TextUtils.isEmpty(strErrCode)) {
				// SYSTEM_ERROR and ERR_SID_INVALID match as substrings, so "X_SYSTEM_ERROR" gives
				// the system message, while PARAM_ERR must match exactly. An unlisted code shows
				// no tip at all.
				if (strErrCode.contains("SYSTEM_ERROR")) {
					showMessage = resources.getString(R.string.shop_fav_err_sys);
				} else if ("PARAM_ERR".equals(strErrCode)) {
					showMessage = resources
							.getString(R.string.shop_fav_err_param);
				} else if (strErrCode.contains("ERR_SID_INVALID")) {
					showMessage = resources
							.getString(R.string.shop_fav_err_sid_invalid);
				}
				if (!TextUtils.isEmpty(showMessage))
					ToastHelper.showTip(showMessage);
			} else {
				TaoLog.Loge(TAG, "errCode is null");
				ToastHelper.showTip(R.string.shop_fav_err_net_error);
			}
			// 完成上报
			UtLogger.errorAvailability(
					R.string.ut_shop,
					"loadfavstatus_error",
					"load fav status error",
					shop.getId() + "/" + shop.getSellerId() + ":"
							+ strErrCode);
		} else if (event.getRequest() instanceof ComTaobaoFavoriteApiDeleteCollectRequest) {
			TaoLog.Loge(TAG, ApiEventLogHelper.makeLogInfo(event));
			ToastHelper.showTip(R.string.shop_fav_err_net_error);
		}

	}

	/**
	 * Handles API-level failures, told apart by request class. Add failures are reported before a
	 * message is chosen, and delete failures after. A failed status check only logs, leaving the
	 * collected flag unchanged.
	 */
	private void handleFailure(APIEvent.FailureEvent event) {
		String strErrCode = event.getApiCode();
		String showMessage = "";
		if (event.getRequest() instanceof ComTaobaoFavoriteApiAddCollectRequest) {
			// 完成上报
			UtLogger.errorAvailability(R.string.ut_shop, "addfav_error",
					"add fav error", shop.getId() + "/" + shop.getSellerId());
			if (!TextUtils.isEmpty(strErrCode)) {
				// NOT_EXIST and SHOP_COLLECT match as substrings and DATA_ERROR only exactly; any
				// other code shows nothing, and an empty code only logs.
				if (strErrCode.contains("NOT_EXIST")) {
					showMessage = resources
							.getString(R.string.shop_fav_err_not_exist);
				} else if ("DATA_ERROR".equals(strErrCode)) {
					showMessage = resources
							.getString(R.string.shop_fav_err_data_error);
				} else if (strErrCode.contains("SHOP_COLLECT")) {
					showMessage = resources
							.getString(R.string.shop_fav_err_shop_collected);
				}
				if (!TextUtils.isEmpty(showMessage))
					ToastHelper.showTip(showMessage);
			} else {
				TaoLog.Loge(TAG, "errCode is null");
			}
		} else if (event.getRequest() instanceof MtopFavoriteCheckUserCollectRequest) {
			TaoLog.Loge(TAG, "MtopFavoriteCheckUserCollectRequest :"
					+ event.getRequest().toString());
		} else if (event.getRequest() instanceof ComTaobaoFavoriteApiDeleteCollectRequest) {
			// Delete failures use the same rules, adding ERR_SID_INVALID as a substring match and
			// ERRCODE_APP_ACCESS_API_FAIL as an exact one.
			if (!TextUtils.isEmpty(strErrCode)) {
				if (strErrCode.contains("NOT_EXIST")) {
					showMessage = resources
							.getString(R.string.shop_fav_err_not_exist);
				} else if ("DATA_ERROR".equals(strErrCode)) {
					showMessage = resources
							.getString(R.string.shop_fav_err_data_error);
				} else if (strErrCode.contains("ERR_SID_INVALID")) {
					showMessage = resources
							.getString(R.string.shop_fav_err_sid_invalid);
				} else if ("ERRCODE_APP_ACCESS_API_FAIL".equals(strErrCode)) {
					showMessage = resources
							.getString(R.string.shop_fav_err_app_access_api_fail);
				}
				if (!TextUtils.isEmpty(showMessage))
					ToastHelper.showTip(showMessage);
			} else {
				TaoLog.Loge(TAG, "errCode is null");
			}
			UtLogger.errorAvailability(
					R.string.ut_shop,
					"delfav_error",
					"del fav error",
					shop.getId() + "/" + shop.getSellerId() + ":"
							+ strErrCode);
		} else {
			TaoLog.Loge(TAG,
					"Unkown Event :" + event.getRequest().toString());
		}
	}

}
