/*
 * Drives an order confirmation screen. It turns the fragment arguments into a build-order request,
 * either for one item bought directly or for a set of cart entries. It sends that request through
 * the injected order business object again each time a page-switch event finds this fragment
 * current. Success responses carry JSON that FormManager parses into components, and
 * OrderFormBuilder lays them out; those components call back through request() to submit, adjust
 * or retry. Submitting validates the form and sends a create-order request whose result either
 * starts an Alipay payment or opens a web dialog on a returned URL, while every failure path hides
 * the loading dialog and shows an error, a message box, or a toast followed by navigating back.
 */
package com.taobao.apad.trade.ui;

import android.os.Bundle;
import android.taobao.imagebinder.ImageBinder;
import android.taobao.imagebinder.ImagePoolBinder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.apad.R;
import com.taobao.apad.business.AuthBusiness;
import com.taobao.apad.business.OrderBusiness;
import com.taobao.apad.core.APadApplication;
import com.taobao.apad.more.view.More;
import com.taobao.apad.view.LoadPage;
import com.taobao.apad.view.NavigationBar;
import com.taobao.apad.view.NavigationBar.NavigationItem;
import com.veltara.framework.annotation.Happen;
import com.veltara.framework.event.APIEvent;
import com.veltara.framework.event.IBusinessListener;
import com.veltara.injector.InjectBusiness;
import com.veltara.injector.InjectView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

import cyvolor.mtop.trade.adjustBuildOrder.MtopTradeAdjustBuildOrderRequest;
import cyvolor.mtop.trade.adjustBuildOrder.MtopTradeAdjustBuildOrderResponse;
import cyvolor.mtop.trade.buildOrder.MtopTradeBuildOrder3Request;
import cyvolor.mtop.trade.buildOrder.MtopTradeBuildOrder3Response;
import cyvolor.mtop.trade.createOrder.MtopTradeCreateOrder3Request;
import cyvolor.mtop.trade.createOrder.MtopTradeCreateOrder3Response;
import cyvolor.mtop.trade.createOrder.MtopTradeCreateOrderResponseData;

import unnamed.AddressTrigger;
import unnamed.AlipayHelper;
import unnamed.BaseComponent2;
import unnamed.ComponentTag;
import unnamed.DeviceIdProvider2;
import unnamed.FormManager;
import unnamed.FragmentSwitchEvent;
import unnamed.LoadingAnimDialog;
import unnamed.MessageBox;
import unnamed.MessageBox.MessageBoxOptions;
import unnamed.MainContainerClickListener;
import unnamed.OpenBoughtItemsListener;
import unnamed.OrderFormBuilder;
import unnamed.OrderGroupSplitJoinRule;
import unnamed.OrderRequester;
import unnamed.OrderWebDialog;
import unnamed.OrderWebCloseListener;
import unnamed.PageConfig;
import unnamed.PerformanceTracer;
import unnamed.ToastHelper;
import unnamed.UtLogger;
import unnamed.BaseFragment;
import unnamed.ValidationResult;
import unnamed.WangxinManager;
import unnamed.XRouter;

@PageConfig(isChildRoot = true, utName = R.string.ut_showorder, title = R.string.pt_trade, needLogin = true, isGuide = true)
public class NewTradeFragment extends BaseFragment implements OrderRequester {

	/**
	 * Also names the image pool created below.
	 */
	private static final String TAG = NewTradeFragment.class
			.getSimpleName();

	/**
	 * Argument keys read by requestBuildOrderData; the boolean under KEY_BUYNOW picks the
	 * direct-purchase branch, otherwise the cart keys are used.
	 */
	public static final String KEY_BUYNOW = "buynow";
	public static final String KEY_CARTIDS = "cartids";
	/**
	 * Its value is URL-decoded as UTF-8 before being set as the tg key; an empty or absent value
	 * leaves the tg key unset.
	 */
	public static final String KEY_JUKEY = "tgkey";
	public static final String KEY_GOODSID = "goodsid";
	public static final String KEY_SKUID = "skuid";
	/**
	 * Callers must store the service id under this exact string, since the lookup matches the
	 * constant's text.
	 */
	public static final String KEY_SERVICE_ID = "setviceid";
	public static final String KEY_EXPARAMS = "exparams";
	public static final String KEY_BUYPARAM = "buyParam";
	/**
	 * Read as a string and defaults to "1" when absent, so a direct purchase without it orders one
	 * unit.
	 */
	public static final String KEY_QUANTITY = "quantity";

	/**
	 * Both dates are read in either branch and forwarded unchanged, as null when absent.
	 */
	public static final String KEY_BOOKING_DATE = "bookingDate";
	public static final String KEY_ENTRANCE_DATE = "entranceDate";

	/**
	 * Resumed in onResume, stopped in onStop, destroyed and nulled in onDestroy, and handed to
	 * uiBuilder.build so the form's images load through it.
	 */
	private ImageBinder imageBinder = new ImagePoolBinder(TAG,
			APadApplication.me(), 1, 4);

	/**
	 * Holds the built form; emptied and refilled on each rebuild, and also hosts the add-address
	 * prompt.
	 */
	@InjectView(R.id.main_form)
	LinearLayout mainViewContainer;
	/**
	 * Footer area, emptied and rebuilt together with the main form.
	 */
	@InjectView(R.id.footview_container)
	private RelativeLayout footViewContainer;
	/**
	 * Shows progress while the order is built and error pages with retry actions; hidden after any
	 * success.
	 */
	@InjectView(R.id.loadpage)
	LoadPage loadPage;
	@InjectView(R.id.layout_main)
	private ScrollView scrollView;

	/**
	 * Background switches to bg_repeat_full for the add-address prompt and to app_background2
	 * after a successful rebuild.
	 */
	@InjectView(R.id.tab_buy)
	RelativeLayout rootView;

	/**
	 * One object carries all three request types, so the listeners in initBusiness dispatch on the
	 * request class; the post-method flag is set before each call, off for build and on for create
	 * and adjust.
	 */
	@InjectBusiness
	private OrderBusiness orderBusiness;

	/**
	 * Created lazily by showLoading and hidden by endLoading, which every result listener calls
	 * first.
	 */
	private LoadingAnimDialog loadingView;
	/**
	 * Kept across view recreation because it is only created when null; cleared in onDestroyView.
	 */
	OrderFormBuilder uiBuilder;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.view_pager_buypage_layout, container,
				false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Listeners must be registered before the first request below, or its result would have no
		// handler here.
		initBusiness();
		if (uiBuilder == null) {
			uiBuilder = new OrderFormBuilder();
		}
		mainViewContainer.setOnClickListener(new MainContainerClickListener(this));
		// 页面切换回本页时重新获取下单信息
		APadApplication.me().registerEventListener(FragmentSwitchEvent.class, this,
				"onPageChange");
		// First load; nothing is sent and no loading is shown when the fragment has no arguments.
		requestBuildOrderData();
	}

	public void onPageChange(FragmentSwitchEvent switchEvent) {
		// Every switch event reaches this method, so the order is fetched again only when the
		// router reports this fragment as the current page.
		if(XRouter.getCurrentPage() != null && XRouter.getCurrentPage() == this){
			requestBuildOrderData();
		}
	}

	@Override
	public void onCreateOptionsItem(NavigationBar navbar) {
		navbar.addItem(NavigationItem.REFRESH);
		navbar.findItem(NavigationItem.REFRESH).setOnClickListener(new RefreshClickListener(this));
		More more = new More(getActivity());
		navbar.setMoreView(more);
		// The more-items entry is made visible only for a logged-in user; otherwise it keeps its
		// default visibility.
		if(AuthBusiness.me().isLogin()){
			more.findItem(R.id.more_items).setVisible(true);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		imageBinder.resume();
	}

	@Override
	public void onStop() {
		super.onStop();
		imageBinder.stop();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Tears down the form state and unregisters the switch listener so onPageChange stops
		// requesting data once the views are gone.
		if (uiBuilder != null) {
			uiBuilder.clear();
		}
		FormManager.getInstance().free();
		APadApplication.me().unregisterEventListener(this);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the image pool; the field is nulled so the binder is not held after
		// destruction.
		imageBinder.destroy();
		imageBinder = null;
	}

	private void initBusiness() {
		// Success handler; the first step closes the loading dialog whatever the request type.
		orderBusiness.addListener(new IBusinessListener<APIEvent.SuccessEvent>() {
			@Override
			@Happen(stopPropagation = true)
			public void onHappen(APIEvent.SuccessEvent event) {
				endLoading();
				if (event.getRequest() instanceof MtopTradeBuildOrder3Request) {

					MtopTradeBuildOrder3Response response = event
							.getResponse(MtopTradeBuildOrder3Response.class);
					// Response data is the order JSON string that rebuildUI parses.
					rebuildUI(response.getData());

					UtLogger.commitSuccess(getString(R.string.ut_showorder), "ShowOrder");
				} else if (event.getRequest() instanceof MtopTradeCreateOrder3Request) {
					// Timing is keyed by this fragment's hashCode, the same key pay() uses when it
					// starts its trace.
					UtLogger.pageLoadEnd(65173, R.string.ut_createorder, NewTradeFragment.this.hashCode());
					
					//UT请求成功
					UtLogger.commitSuccess(getString(R.string.ut_showorder), "CreateOrder");
					// This pay timing is ended only on the Alipay branch below.
					UtLogger.pageClickStart(R.string.ut_pay, NewTradeFragment.this.hashCode());
					MtopTradeCreateOrder3Response response = event
							.getResponse(MtopTradeCreateOrder3Response.class);

					MtopTradeCreateOrderResponseData data = response.getData();
					
					// Compared as a string ignoring case, so "TRUE" also counts; a null value
					// gives false because the literal is the receiver.
					if("true".equalsIgnoreCase(data.getPartSuccess())){
						ToastHelper.showTip(R.string.newtrade_part_success);
					}
					boolean isSimplePay = data.isSimplePay();
					String signStr = data.getSignStr();
					
					// Alipay is used only when the simple-pay flag is set and the sign string is
					// non-empty; for example, simple pay with an empty sign falls through to the
					// web dialog.
					if (isSimplePay && signStr != null && signStr.length() > 0) {
						AlipayHelper.pay(R.string.ut_showorder, signStr);
						UtLogger.pageClickEnd(65176, R.string.ut_pay, NewTradeFragment.this.hashCode());
					} else {
						// A non-empty override URL wins; otherwise the next URL is opened.
						String nextUrl = (TextUtils.isEmpty(data
								.getOverrideUrl())) ? data.getNextUrl() : data
								.getOverrideUrl();
						
						OrderWebDialog webDialog = new OrderWebDialog(new OrderWebCloseListener(NewTradeFragment.this));
						webDialog.show(null, nextUrl);
					}
				} else if (event.getRequest() instanceof MtopTradeAdjustBuildOrderRequest) {
					// Only adjustments started by an address component are logged as
					// ModifyAddress.
					if (mTrigger != null && mTrigger instanceof AddressTrigger) {
						UtLogger.commitSuccess(getString(R.string.ut_showorder), "ModifyAddress");
					}
					// Trigger is cleared after a successful adjust so a later result is not
					// attributed to it.
					mTrigger = null;
					MtopTradeAdjustBuildOrderResponse response = event
							.getResponse(MtopTradeAdjustBuildOrderResponse.class);
					rebuildUI(response.getData());
				}
				// Load page is hidden after any success, including request types not matched
				// above.
				loadPage.setVisibility(View.GONE);
			}
		});

		orderBusiness.addListener(new IBusinessListener<APIEvent.FailureEvent>() {
			@Override
			@Happen(stopPropagation = true)
			public void onHappen(APIEvent.FailureEvent event) {
				endLoading();
				if (event.getRequest() instanceof MtopTradeBuildOrder3Request) {
					UtLogger.commitFail(getString(R.string.ut_showorder), "ShowOrder",
							"20001", "下单页加载失败");
					// A missing address is not treated as an error: the load page is hidden and
					// the main container shows a prompt to add one.
					if (TextUtils.equals("NO_ADDRESS", event.getApiCode())) {// 新增地址
						loadPage.setVisibility(View.GONE);
						rootView.setBackgroundResource(R.drawable.bg_repeat_full);
						uiBuilder.remindAddNewAddress(mainViewContainer, getActivity(),NewTradeFragment.this);
					} else {
						// Matched by substring after a null check, so any code containing this
						// text gets the error page with an action that opens the bought items.
						if(event.getApiCode() != null && event.getApiCode().contains("TOO_MANY_UNPAID_ORDERS")){//未支付宝贝过多
							loadPage.showError(LoadPage.errorIcon1, getString(R.string.newtrade_too_many_unpaid_orders),null,"打开已买到的宝贝",new OpenBoughtItemsListener(NewTradeFragment.this));
						}
						else{
							// Any other build failure shows the API text and leaves the page.
							ToastHelper.showFeedback(event.getApiText(), -1);
							XRouter.back();
						}
					}
				} else if (event.getRequest() instanceof MtopTradeAdjustBuildOrderRequest) {
					if (mTrigger != null && mTrigger instanceof AddressTrigger) {
						UtLogger.commitFail(getString(R.string.ut_showorder), "ModifyAddress",
								"20005", "物流地址修改失败");
					}
					// A failed adjustment leaves the page whatever component triggered it.
					ToastHelper.showFeedback(event.getApiText(), -1);
					XRouter.back();
				} else if (event.getRequest() instanceof MtopTradeCreateOrder3Request) {
					UtLogger.commitFail(getString(R.string.ut_showorder), "CreateOrder",
							"20002", "创建订单失败");
					// Create-order failure shows a system error in the load page, then also toasts
					// the API text and navigates back.
					loadPage.showError(LoadPage.errorIcon1,
							getString(R.string.trade_system_error));
					ToastHelper.showFeedback(event.getApiText(), -1);
					XRouter.back();
				}
			}
		});

		orderBusiness.addListener(new IBusinessListener<APIEvent.ErrorEvent>() {
			@Override
			@Happen(stopPropagation = true)
			public void onHappen(APIEvent.ErrorEvent event) {
				endLoading();
				if (event.getRequest() instanceof MtopTradeBuildOrder3Request) {
					// Network state picks icon and message; both variants offer a tap-to-retry
					// action.
					if (!WangxinManager.isNetWorkActive(getActivity())) {
						String errorMsg = getString(R.string.common_toast_network_error);
						loadPage.showError(
								LoadPage.errorIcon9,
								errorMsg,
								"点击页面重试",
								new RefreshClickListener(NewTradeFragment.this));
						
					} else {
						loadPage.showError(LoadPage.errorIcon1,
								getString(R.string.trade_system_error), "点击页面重试",
								new RefreshClickListener(NewTradeFragment.this));
					}
				} else if (event.getRequest() instanceof MtopTradeCreateOrder3Request
						|| event.getRequest() instanceof MtopTradeAdjustBuildOrderRequest) {
					// Create and adjust errors keep the form on screen and show a modal message
					// box instead of leaving.
					if (!WangxinManager.isNetWorkActive(getActivity())) {
						showErrorDlg(getString(R.string.common_toast_network_error));
					} else {
						showErrorDlg(getString(R.string.trade_system_error));
					}
				}
			}
		});

		// A locked API ends every request type the same way: a busy toast and navigating back.
		orderBusiness.addListener(new IBusinessListener<APIEvent.ApiLockedEvent>() {
			@Override
			@Happen(stopPropagation = true)
			public void onHappen(APIEvent.ApiLockedEvent event) {
				endLoading();
				ToastHelper.showFeedback(getString(R.string.common_dialog_network_busy), -1);
				XRouter.back();
			}
		});

		// Logs a failure for the matching request type, then always shows a system error and
		// navigates back.
		orderBusiness.addListener(new IBusinessListener<APIEvent.SystemMistakeEvent>() {
			@Override
			public void onHappen(APIEvent.SystemMistakeEvent event) {
				endLoading();
				if (event.getRequest() instanceof MtopTradeBuildOrder3Request) {
					UtLogger.commitFail(getString(R.string.ut_showorder), "ShowOrder",
							"20001", "下单页加载失败");
				} else if (event.getRequest() instanceof MtopTradeAdjustBuildOrderRequest) {
					if (mTrigger != null && mTrigger instanceof AddressTrigger) {
						UtLogger.commitFail(getString(R.string.ut_showorder), "ModifyAddress",
								"20005", "物流地址修改失败");
					}
				} else if (event.getRequest() instanceof MtopTradeCreateOrder3Request) {
					UtLogger.commitFail(getString(R.string.ut_showorder), "CreateOrder",
							"20002", "创建订单失败");
				}
				ToastHelper.showFeedback(getString(R.string.trade_system_error), -1);
				XRouter.back();
			}
		});
	}

	/**
	 * Modal message box used for create and adjust errors, where the form stays on screen.
	 */
	final void showErrorDlg(String msg) {
		MessageBoxOptions option = new MessageBoxOptions();
		option.setButtonStyle(1);
		new MessageBox(option).show(msg);
	}

	public final void requestBuildOrderData() {
		Bundle bundle = getArguments();
		if(bundle != null){
			MtopTradeBuildOrder3Request orderRequest = new MtopTradeBuildOrder3Request();
			// Flag defaults to false, so a missing value means a cart order.
			boolean isNow = bundle.getBoolean(KEY_BUYNOW, false);
			if (isNow) {// 立即购买
				String jukey = bundle.getString(KEY_JUKEY, "");
				if (!TextUtils.isEmpty(jukey)) {
					// UTF-8 is a required charset on every Java platform, so the catch is not
					// expected to run; if it did, the tg key would stay unset.
					try {
						orderRequest.setTgKey(URLDecoder.decode(jukey, "utf-8"));
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
				String goodsid = bundle.getString(KEY_GOODSID);
				orderRequest.setItemId(goodsid);
				orderRequest.setBuyNow(true);
				String setviceid = bundle.getString(KEY_SERVICE_ID);
				orderRequest.setServiceId(setviceid);
				String exparams = bundle.getString(KEY_EXPARAMS);
				orderRequest.setExParams(exparams);
				String skuid = bundle.getString(KEY_SKUID);
				orderRequest.setSkuId(skuid);
				String quantity = bundle.getString(KEY_QUANTITY, "1");
				orderRequest.setQuantity(quantity);
			} else {// 购物车下单
				String cartids = bundle.getString(KEY_CARTIDS);
				orderRequest.setCartIds(cartids);
				String buyParam = bundle.getString(KEY_BUYPARAM);
				orderRequest.setBuyParam(buyParam);
			}

			// Delivery id is fixed to "default" for both branches.
			orderRequest.setDeliveryId("default");
			String bookingDate = bundle.getString(KEY_BOOKING_DATE);
			orderRequest.setBookingDate(bookingDate);
			String entranceDate = bundle.getString(KEY_ENTRANCE_DATE);
			orderRequest.setEntranceDate(entranceDate);
			orderBusiness.setPostMethod(false);
			orderBusiness.buildOrder(orderRequest);

			// Loading is shown after the send; the success listener hides the load page again.
			loadPage.setVisibility(View.VISIBLE);
			loadPage.showLoading(getString(R.string.trade_building_order));
		}
	}

	private void pay() {
		FormManager fm = FormManager.getInstance();
		ValidationResult result = fm.validate();
		// An invalid form only shows the validation message; no request is sent.
		if (!result.isValid()) {
			ToastHelper.showFeedback(result.getErrorMsg(), -1);
		} else {

			PerformanceTracer.startTrace("PageRender", getString(R.string.ut_createorder), hashCode());
			UtLogger.clickView("ConfirmBuy", R.string.ut_showorder);
			// A null result means submit data could not be produced, handled by a toast and
			// navigating back.
			String sendData = fm.generateFinalSubmitDataWithZip();
			if (sendData != null) {
				MtopTradeCreateOrder3Request request = new MtopTradeCreateOrder3Request();
				request.setParams(sendData);
				// Feature JSON flags gzip, matching the zipped params above.
				request.setFeature("{\"gzip\":\"true\"}");
				// Marker is "v:utdid=" followed by the device id.
				String ordermarker = "v:utdid="
						+ DeviceIdProvider2.instance().getDeviceId();
				request.setOrderMarker(ordermarker);
				orderBusiness.setPostMethod(true);
				orderBusiness.createOrder(request);
				// Dialog is hidden by whichever result listener runs.
				showLoading();
			} else {
				ToastHelper.showFeedback("系统异常，请重试!", -1);
				XRouter.back();
			}

		}
	}

	private void showLoading() {
		if (loadingView == null) {
			loadingView = new LoadingAnimDialog(getActivity());
		}
		loadingView.show();
	}

	final void endLoading() {
		if (loadingView != null) {
			loadingView.hide();
		}
	}

	/**
	 * Set by request() for UpdateOrder, read by updateOrder and the result listeners, and cleared
	 * only after a successful adjust.
	 */
	BaseComponent2 mTrigger;

	private void updateOrder() {
		// Does nothing without a trigger; a null request body toasts and navigates back.
		if (mTrigger != null) {
			JSONObject json = FormManager.getInstance()
					.generateAsyncRequestData(mTrigger);
			if (json != null) {
				MtopTradeAdjustBuildOrderRequest request = new MtopTradeAdjustBuildOrderRequest();
				request.setParams(json.toJSONString());
				orderBusiness.setPostMethod(true);
				orderBusiness.adjustBuildOrder(request);
				showLoading();
			} else {
				ToastHelper.showFeedback("系统异常，请重试!", -1);
				XRouter.back();
			}

		}
	}

	final void rebuildUI(String json) {

		try {
			JSONObject jo = JSON.parseObject(json);
			// Split-join rules are registered again on each rebuild, before parse runs.
			registerSplitJoinRule();

			List<BaseComponent2> compontents = FormManager.getInstance().parse(
					jo);
			// A null or empty component list shows an error page and leaves the previous form in
			// place.
			if (compontents == null || compontents.size() == 0) {
				loadPage.showError(LoadPage.errorIcon1,
						getString(R.string.trade_system_error));
				return;
			}

			rootView.setBackgroundResource(R.drawable.app_background2);

			// Both containers are emptied before building so components are not appended to the
			// old form.
			footViewContainer.removeAllViews();
			mainViewContainer.removeAllViews();

			uiBuilder.build(imageBinder, this.mainViewContainer,
					this.footViewContainer, getActivity(), compontents, this,
					rootView, scrollView);
			UtLogger.pageLoadEnd(65173, R.string.ut_showorder, hashCode());
		} catch (Exception e) {
			e.printStackTrace();
			ToastHelper.showFeedback("系统异常，请重试!", -1);
			XRouter.back();
		}
	}

	/**
	 * Registers one rule under the ITEM tag and one under the ORDER_GROUP tag, each given this
	 * fragment.
	 */
	private void registerSplitJoinRule() {
		FormManager.getInstance().registerSplitJoinRule(ComponentTag.ITEM,
				new ItemSplitJoinRule(this));
		FormManager.getInstance().registerSplitJoinRule(
				ComponentTag.ORDER_GROUP,
				new OrderGroupSplitJoinRule(this));
	}

	/**
	 * SubmitOrder pays only when there is no builder or its input check passes; UpdateOrder stores
	 * the trigger before adjusting; RetryBuildOrder fetches the order again; other actions are
	 * ignored.
	 */
	@Override
	public void request(OrderRequester.OrderAction action, BaseComponent2 trigger) {
		if(action == OrderRequester.OrderAction.SubmitOrder){//提交订单
			if(uiBuilder == null || uiBuilder.verifyUserInput() ){//用户输入验证通过，创建订单
				pay();
			}
		}
		else if(action == OrderRequester.OrderAction.UpdateOrder){
			this.mTrigger = trigger;
			updateOrder();
		}
		else if(action == OrderRequester.OrderAction.RetryBuildOrder){
			requestBuildOrderData();
		}
	}

}
