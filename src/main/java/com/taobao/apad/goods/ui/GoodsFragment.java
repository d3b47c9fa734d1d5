/*
 * Shows one goods detail page: onCreate turns the string route arguments into request options plus
 * a goods id, onViewCreated builds four display components and starts the detail request, and each
 * successful response is parsed and passed to all four through setData. User actions arrive as
 * handler messages in handleMessage, which either opens the sku dialog or goes straight to buying
 * or adding to the cart. Dialog confirmations come back as ExtraInfo events to onSkuConfirmed. The
 * model, the options map and the dialog type are state shared by these paths, and a later reload
 * updates the existing model instead of building a new one.
 */
package com.taobao.apad.goods.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.taobao.imagebinder.ImagePoolBinder;
import android.taobao.util.SafeHandler;
import android.taobao.util.TaoLog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.alibaba.fastjson.JSON;
import com.taobao.apad.R;
import com.taobao.apad.business.ShoppingCartBusniess;
import com.taobao.apad.core.APadApplication;
import com.taobao.apad.goods.api.GoodsBusiness;
import com.taobao.apad.goods.controller.GoodsInfoController;
import com.taobao.apad.goods.sku.ui.SkuSelectDialog;
import com.taobao.apad.goods.sku.vo.SkuModel;
import com.taobao.apad.trade.ui.NewTradeFragment;
import com.taobao.apad.view.LoadPage;
import com.veltara.framework.event.APIEvent;
import com.veltara.framework.event.IBusinessListener;
import com.veltara.framework.util.HttpResponse;

import java.util.HashMap;
import java.util.Map;

import cyvolor.mtop.trade.addBag.MtopTradeAddBagRequest;

import unnamed.BaseFragment;
import unnamed.ComboItem;
import unnamed.DetailUrls;
import unnamed.ExtraInfo;
import unnamed.GoodsCarouselController;
import unnamed.GoodsDetailTabPresenter;
import unnamed.GoodsOtherPresenter;
import unnamed.NavigationRequest;
import unnamed.SkuGoodsModel;
import unnamed.ToastHelper;
import unnamed.XRouter;

/**
 * 商品详情页：加载商品数据后分发给图片、信息、详情页签和其他区域，处理购买、加入购物车和选择规格
 */
public class GoodsFragment extends BaseFragment implements Handler.Callback {

	private static final String TAG = "GoodsFragment";

	/** 控制器发来的消息 */
	private static final int MSG_BUY = 0;
	/**
	 * Message codes read in handleMessage; MSG_BUY and MSG_ADD_CART share one branch and differ
	 * only in the dialog type and the final action.
	 */
	private static final int MSG_ADD_CART = 1;
	private static final int MSG_SELECT_SKU = 2;
	private static final int MSG_BACK_TO_TOP = 4;

	/** 规格选择框确认后发出的ExtraInfo.order，选择配送地区时text为地区id */
	private static final int ORDER_AREA = 1;
	/**
	 * Compared with info.order in onSkuConfirmed; any other value is ignored there.
	 */
	private static final int ORDER_BUY = 2;
	private static final int ORDER_ADD_CART = 3;

	private String goodsId;
	/**
	 * String route arguments minus the id key that was used; copied into every detail request,
	 * given to the first SkuGoodsModel, and where a chosen areaId is kept.
	 */
	private Map<String, String> options = new HashMap<String, String>();
	/**
	 * Created with this fragment as its callback, so messages posted to it reach handleMessage;
	 * exposed by getEventHandler and destroyed in onDestroy.
	 */
	private SafeHandler eventHandler = new SafeHandler(this);
	private GoodsBusiness goodsBusiness;
	private ShoppingCartBusniess cartBusiness;
	/**
	 * Null until the first successful response, and handleMessage and onSkuConfirmed do nothing
	 * while it is null; later responses update it in place.
	 */
	private SkuGoodsModel model;
	/**
	 * Created on first use and kept, so a reload can push fresh data into a dialog that is still
	 * open.
	 */
	private SkuSelectDialog skuDialog;
	/** 打开规格选择框的方式：3确认购买，2确认加入购物车，其他显示两个按钮 */
	private int skuDialogType;

	private ScrollView scrollView;
	private LoadPage loadPage;
	private GoodsCarouselController carouselController;
	private GoodsInfoController infoController;
	private GoodsDetailTabPresenter tabPresenter;
	private GoodsOtherPresenter otherPresenter;

	public SafeHandler getEventHandler() {
		return eventHandler;
	}

	/**
	 * 每个控制器各用一个图片绑定器，并在自己销毁时释放
	 */
	public ImagePoolBinder getImagePoolBinder() {
		// Returns a new binder on every call; nothing is cached here.
		return new ImagePoolBinder(TAG, APadApplication.me(), 1, 0);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		// Without arguments goodsId stays null and loadGoods only shows a not-found tip.
		if (args != null) {
			// 除商品id外的路由参数都作为详情请求的参数
			for (String key : args.keySet()) {
				Object value = args.get(key);
				if (value instanceof String) {
					options.put(key, (String) value);
				}
			}
			// goods_id wins and id is a fallback only when goods_id is missing or empty. Example:
			// goods_id "" and id "7" give goodsId "7", with both keys removed from options.
			goodsId = options.remove("goods_id");
			if (TextUtils.isEmpty(goodsId)) {
				goodsId = options.remove("id");
			}
		}
		// The string must match the public method name below; the registration is removed at the
		// start of onDestroy.
		APadApplication.me().registerEventListener(ExtraInfo.class, this, "onSkuConfirmed");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.goods_fragment, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		scrollView = (ScrollView) view.findViewById(R.id.goods_scroll_view);
		loadPage = (LoadPage) view.findViewById(R.id.goods_loading);

		// All four components are created together here, so a non-null carouselController in
		// onDestroy means the other three exist too.
		carouselController = new GoodsCarouselController(this);
		carouselController.bindView(view.findViewById(R.id.goods_carousel_container));
		infoController = new GoodsInfoController(this);
		infoController.bindView(view.findViewById(R.id.goods_info_container));
		tabPresenter = new GoodsDetailTabPresenter(this);
		tabPresenter.bindView(view);
		otherPresenter = new GoodsOtherPresenter(this);
		otherPresenter.bindView(view.findViewById(R.id.goods_other_container));

		// The request starts only after the components exist, because the success listener hands
		// data straight to them.
		loadGoods();
	}

	private void loadGoods() {
		// With no id no request is made and the page is left as is, apart from the tip.
		if (TextUtils.isEmpty(goodsId)) {
			ToastHelper.showTip(getString(R.string.goods_not_found));
			return;
		}
		// The business and its three listeners are created once; retries and area reloads reuse
		// them.
		if (goodsBusiness == null) {
			goodsBusiness = new GoodsBusiness();
			goodsBusiness.addListener(new GoodsSuccessListener());
			goodsBusiness.addListener(new GoodsErrorListener());
			goodsBusiness.addListener(new GoodsFailureListener());
		}
		// A copy, so the id key is not written into options; options already carries any areaId
		// chosen earlier.
		Map<String, String> query = new HashMap<String, String>(options);
		query.put(DetailUrls.goodsIdKey, goodsId);
		goodsBusiness.getGoodsInfo(query);
	}

	private void setData(SkuGoodsModel data) {
		// Stored first so handleMessage and onSkuConfirmed can act; the same object is handed to
		// every component.
		model = data;
		carouselController.setDataObject(data);
		infoController.setDataObject(data);
		tabPresenter.setDataObject(data);
		otherPresenter.setDataObject(data);
	}

	private void showLoadError(String message) {
		// Covers a response arriving when the view was never created.
		if (loadPage != null) {
			loadPage.showError(LoadPage.errorIcon9, message, getString(R.string.common_loadpage_retry), new RetryClickListener());
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Messages that arrive before the first load are consumed and dropped.
		if (model == null) {
			return true;
		}
		switch (msg.what) {
		case MSG_BUY:
		case MSG_ADD_CART:
			// 有规格且未选择时先选规格，确认后由onSkuConfirmed继续
			SkuModel skuModel = model.getSkuModel();
			// Example: MSG_BUY with an unselected sku opens the dialog as type 3, and the buy
			// continues when the dialog reports ORDER_BUY. With no sku model at all, buy runs with
			// null and uses model.getBuyNum() as the quantity.
			if (skuModel != null && !skuModel.isSkuSelected()) {
				showSkuDialog(skuModel, msg.what == MSG_BUY ? 3 : 2);
			} else if (msg.what == MSG_BUY) {
				buy(skuModel);
			} else {
				addToCart(skuModel);
			}
			break;
		case MSG_SELECT_SKU:
			// Type 1 shows both buttons, so the user picks buy or cart inside the dialog.
			if (model.getSkuModel() != null) {
				showSkuDialog(model.getSkuModel(), 1);
			}
			break;
		case MSG_BACK_TO_TOP:
			if (scrollView != null) {
				scrollView.smoothScrollTo(0, 0);
			}
			break;
		}
		return true;
	}

	private void showSkuDialog(SkuModel skuModel, int type) {
		if (skuDialog == null) {
			skuDialog = new SkuSelectDialog(getActivity());
		}
		// Remembered so a reload can refresh the open dialog in the same mode.
		skuDialogType = type;
		skuDialog.setDataObject(skuModel, type);
		skuDialog.show();
	}

	/**
	 * 规格选择框确认购买或加入购物车，由registerEventListener按方法名调用
	 */
	public void onSkuConfirmed(ExtraInfo info) {
		// The listener is registered on the application object, so this fragment acts only once
		// loaded and while resumed.
		if (model == null || !isResumed()) {
			return;
		}
		if (info.order == ORDER_BUY) {
			buy(model.getSkuModel());
		} else if (info.order == ORDER_ADD_CART) {
			addToCart(model.getSkuModel());
		} else if (info.order == ORDER_AREA) {
			// 按新地区重新请求详情，得到该地区的运费
			options.put("areaId", info.text);
			// areaId stays in options, so retries and every later reload keep the chosen area; the
			// response then updates the existing model and any open dialog.
			loadGoods();
		}
	}

	private void buy(SkuModel skuModel) {
		// Unsupported items stop here with the model's error text and no navigation.
		if (!model.isBuySupport()) {
			ToastHelper.showTip(model.getErrorMessage());
			return;
		}
		Bundle args = new Bundle();
		args.putBoolean(NewTradeFragment.KEY_BUYNOW, true);
		args.putString(NewTradeFragment.KEY_GOODSID, model.getGoodsId());
		// With a sku model, its sku path, selected service ids and count are sent; without one
		// only the model's default quantity is.
		if (skuModel != null) {
			args.putString(NewTradeFragment.KEY_SKUID, skuModel.skuPath);
			args.putString(NewTradeFragment.KEY_SERVICE_ID, skuModel.selectedServiceIds);
			args.putString(NewTradeFragment.KEY_QUANTITY, String.valueOf(skuModel.buyNums));
		} else {
			args.putString(NewTradeFragment.KEY_QUANTITY, String.valueOf(model.getBuyNum()));
		}
		XRouter.forwardPage(new NavigationRequest(NewTradeFragment.class).setArgs(args));
	}

	private void addToCart(SkuModel skuModel) {
		if (!model.isCartSupport()) {
			ToastHelper.showTip(model.getErrorMessage());
			return;
		}
		// Created on the first add and reused; its listeners only show a tip for the result.
		if (cartBusiness == null) {
			cartBusiness = new ShoppingCartBusniess();
			cartBusiness.addListener(new CartSuccessListener());
			cartBusiness.addListener(new CartFailureListener());
		}
		MtopTradeAddBagRequest request = new MtopTradeAddBagRequest();
		request.setItemId(model.getGoodsId());
		// The sku path is sent as the sku id; without a sku model only the item id and default
		// quantity go out.
		if (skuModel != null) {
			request.setSkuId(skuModel.skuPath);
			request.setQuantity(skuModel.buyNums);
		} else {
			request.setQuantity(model.getBuyNum());
		}
		cartBusiness.addShoppingCart(request);
	}

	@Override
	public void onDestroy() {
		// Unregistered before anything is torn down, so no late ExtraInfo reaches a half-destroyed
		// fragment.
		APadApplication.me().unregisterEventListener(this);
		if (goodsBusiness != null) {
			goodsBusiness.destroy();
			goodsBusiness = null;
		}
		if (cartBusiness != null) {
			cartBusiness.destroy();
			cartBusiness = null;
		}
		if (skuDialog != null) {
			skuDialog.dismiss();
			skuDialog = null;
		}
		// Null only if the view was never created, in which case none of the four exist.
		if (carouselController != null) {
			carouselController.destory();
			infoController.destory();
			tabPresenter.destory();
			otherPresenter.destory();
		}
		eventHandler.destroy();
		super.onDestroy();
	}

	class RetryClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Shows the loading state before resending the request with the current options.
			loadPage.showLoading();
			loadGoods();
		}
	}

	class GoodsSuccessListener implements IBusinessListener<APIEvent.SuccessEvent> {
		@Override
		public void onHappen(APIEvent.SuccessEvent event) {
			HttpResponse response = event.getResponse(HttpResponse.class);
			ComboItem item = null;
			try {
				// A null response and a parse exception both leave item null and end in the
				// not-found error.
				item = response != null ? JSON.parseObject(response.getData(), ComboItem.class) : null;
			} catch (Exception e) {
				TaoLog.Loge(TAG, "parse goods detail error: " + e.getMessage());
			}
			if (item == null) {
				showLoadError(getString(R.string.goods_not_found));
			} else if (model == null) {
				setData(new SkuGoodsModel(item, options));
			} else {
				// Later successes, from a retry or an area change, update the existing model
				// object rather than replacing it, and an open dialog is redrawn with its
				// remembered type.
				model.resetData(item);
				setData(model);
				if (skuDialog != null && skuDialog.isShowing()) {
					skuDialog.setDataObject(model.getSkuModel(), skuDialogType);
				}
			}
		}
	}

	class GoodsErrorListener implements IBusinessListener<APIEvent.ErrorEvent> {
		@Override
		public void onHappen(APIEvent.ErrorEvent event) {
			// Network errors show a fixed text.
			showLoadError(getString(R.string.common_toast_network_error));
		}
	}

	class GoodsFailureListener implements IBusinessListener<APIEvent.FailureEvent> {
		@Override
		public void onHappen(APIEvent.FailureEvent event) {
			// Failures show the text the API returned.
			showLoadError(event.getApiText());
		}
	}

	class CartSuccessListener implements IBusinessListener<APIEvent.SuccessEvent> {
		@Override
		public void onHappen(APIEvent.SuccessEvent event) {
			// Fixed confirmation text; nothing else on the page changes.
			ToastHelper.showTip("已加入购物车");
		}
	}

	class CartFailureListener implements IBusinessListener<APIEvent.FailureEvent> {
		@Override
		public void onHappen(APIEvent.FailureEvent event) {
			ToastHelper.showTip(event.getApiText());
		}
	}
}
