/*
 * Fetches a shop's category list through the shop business layer and keeps the parsed result for
 * callers. initShopBusinessEvent must run before requestCategoryData so the success, network-error
 * and API-failure listeners exist when the reply arrives. accessHandleSuccess, the static entry
 * for a success event, starts a CategoryInfoTask that fills data and notifies the listener.
 * onDestroy removes the business listeners, cancels an unfinished parse and drops the data.
 */
package unnamed;

import android.os.AsyncTask;
import android.taobao.util.TaoLog;

import com.taobao.apad.business.ShopBusiness;
import com.taobao.apad.shop.helper.ShopCategoryInfoInShopHelper$1;
import com.taobao.apad.shop.helper.ShopCategoryInfoInShopHelper$2;
import com.taobao.apad.shop.helper.ShopCategoryInfoInShopHelper$3;
import com.veltara.framework.event.APIEvent;

import cyvolor.com.taobao.search.api.getCatInfoInShop.ComTaobaoSearchApiGetCatInfoInShopRequest;
import cyvolor.com.taobao.search.api.getCatInfoInShop.ComTaobaoSearchApiGetCatInfoInShopResponse;

public class ShopCategoryInfoHelper {

	private static final String TAG = "ShopCategoryInfoInShopHelper";

	private String sellerId;
	private String shopId;
	public boolean loaded = false;
	/**
	 * Package-private so CategoryInfoTask can store the parsed list; it stays null until a parse
	 * succeeds and again after onDestroy.
	 */
	CategoryList data;
	private AsyncTask<Void, Void, CategoryList> loadTask; // 加载分类信息task
	private ComTaobaoSearchApiGetCatInfoInShopRequest request = new ComTaobaoSearchApiGetCatInfoInShopRequest();// 请求分类数据request
	private ShopBusiness business;
	/**
	 * Called with a null argument each time a new list is stored.
	 */
	DataChangeListener<?> listener;// 回调接口，请求分类数据

	public ShopCategoryInfoHelper(String shopId, String sellerId,
			DataChangeListener<?> listener) {
		this.sellerId = sellerId;
		this.shopId = shopId;
		business = new ShopBusiness();
		this.listener = listener;
	}

	public CategoryList getData() {
		return data;
	}

	// 1.加载分类数据
	public void requestCategoryData() {
		TaoLog.Logi(TAG, "Do GetCatInfo!");
		// The same request object is reused, so every call resends with the current ids; it must
		// not run after onDestroy, which nulls the request.
		request.setSellerId(sellerId);
		request.setShopId(shopId);
		business.getShopInnerGoodsCatInfo(request);
	}

	public void initShopBusinessEvent() {
		TaoLog.Logi(TAG, "addListenerForGetCatInfo");
		// 分类数据请求成功，在异步线程中解析，完成后调用callback
		business.addListener(new ShopCategoryInfoInShopHelper$1(this));
		// 网络请求异常
		business.addListener(new ShopCategoryInfoInShopHelper$2(this));
		// API请求失败
		business.addListener(new ShopCategoryInfoInShopHelper$3(this));
	}

	/**
	 * These static entry points let listener classes outside this one reach its private members.
	 */
	public static void accessHandleSuccess(ShopCategoryInfoHelper helper, APIEvent.SuccessEvent event) {
		helper.startLoadTask(event);
	}

	public static String accessShopId(ShopCategoryInfoHelper helper) {
		return helper.shopId;
	}

	// 2.解析请求完毕，回调完成加载
	private void startLoadTask(APIEvent.SuccessEvent event) {
		// Each success replaces loadTask, so onDestroy can cancel only the most recent parse.
		loadTask = new CategoryInfoTask(this, event);
		loadTask.execute();
	}

	public void onDestroy() {
		ResourceCleaner.removeListener(business);
		ResourceCleaner.removeTask(loadTask);
		if (request != null) {
			request = null;
		}
		data = null;
	}
}
