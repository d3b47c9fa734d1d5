/*
 * Shows the order list for one status, optionally filtered by keyword. The title area and the list
 * talk to it through events registered by method name; each status, search or refresh event
 * updates status and keyword and calls loadOrders, which sends a first-page query to the section
 * view and posts the active filter as an OrderFilterEvent. A button switches between two list
 * modes, and the static helpers pass signed payment data on to AlipayHelper.
 */
package com.taobao.apad.order.ui;

import android.os.Bundle;
import android.taobao.imagebinder.ImagePoolBinder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taobao.apad.R;
import com.taobao.apad.appendrate.ui.AppendRateDialog;
import com.taobao.apad.core.APadApplication;
import com.taobao.apad.order.views.OrderManagerTitleArea;
import com.taobao.apad.order.views.OrderSectionView;
import com.taobao.apad.view.NavigationBar;
import com.taobao.apad.view.NavigationBar.NavigationItem;
import com.veltara.framework.XLogicSettings;

import cyvolor.com.tao.mtop.order.helper.OrderStatusId;
import cyvolor.mtop.order.doPay.MtopOrderDoPayResponse;
import cyvolor.mtop.order.queryOrderList.MtopOrderQueryOrderListRequest;

import unnamed.AlipayHelper;
import unnamed.BaseFragment;
import unnamed.BoughtListEvent;
import unnamed.PageConfig;
import unnamed.ModeEvent;
import unnamed.OpenConversationClickListener;
import unnamed.OpenSearchClickListener;
import unnamed.OrderFilterEvent;
import unnamed.OrderStatus;
import unnamed.ResultEvent;
import unnamed.SlideRequest;
import unnamed.StatusEvent;
import unnamed.TextEvent;
import unnamed.XRouter;

/**
 * 订单管理页：按状态或关键字查询订单列表，处理列表中的支付和刷新请求
 */
@PageConfig(needLogin = true)
public class OrderManagerFragment extends BaseFragment {

	/**
	 * Byte values passed straight to sectionView.setOrderManagerMode.
	 */
	private static final byte MODE_NORMAL = 0;
	private static final byte MODE_MANAGE = 2;

	private OrderSectionView sectionView;
	private TextView manageButton;
	private OrderStatus status = OrderStatus.All;
	private String keyword = null;
	/**
	 * Reapplied after every load so a new list keeps the current mode.
	 */
	private byte manageMode = MODE_NORMAL;

	/**
	 * 普通支付(0)和分阶段支付(4)走支付宝SDK，代付(2)和确认收货(1)不走
	 */
	public static boolean isSupportByAliPaySdk(String payType) {
		return "0".equals(payType) || "4".equals(payType);
	}

	public static void launchAliPaySdk(MtopOrderDoPayResponse payResponse) {
		// Does nothing unless both the response and its data exist; only the signed string is
		// passed on.
		if (payResponse != null && payResponse.getData() != null) {
			AlipayHelper.pay(R.string.ut_order, payResponse.getData().getSignStr());
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_order_manager, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		sectionView = (OrderSectionView) view.findViewById(R.id.order_section_view);
		sectionView.setImageBinder(new ImagePoolBinder("OrderManagerFragment", APadApplication.me(), 1, 0));
		manageButton = (TextView) view.findViewById(R.id.order_manage_button);
		manageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Flips between the two modes; the button text follows in setManageMode.
				setManageMode(manageMode == MODE_MANAGE ? MODE_NORMAL : MODE_MANAGE);
			}
		});

		APadApplication app = APadApplication.me();
		// Each method name must match a public handler below; all five registrations are removed
		// in onDestroy.
		app.registerEventListener(StatusEvent.class, this, "onStatusEvent");
		app.registerEventListener(TextEvent.class, this, "onTextEvent");
		app.registerEventListener(ModeEvent.class, this, "onModeEvent");
		app.registerEventListener(ResultEvent.class, this, "onResultEvent");
		app.registerEventListener(BoughtListEvent.class, this, "onBoughtListEvent");
		loadOrders();
	}

	@Override
	public void onCreateOptionsItem(NavigationBar bar) {
		bar.setCustomView(new OrderManagerTitleArea(getActivity()));
		bar.addItem(NavigationItem.WANGWANG).setOnClickListener(new OpenConversationClickListener(this));
		bar.addItem(NavigationItem.SEARCH).setOnClickListener(new OpenSearchClickListener(this));
	}

	private void setManageMode(byte mode) {
		manageMode = mode;
		manageButton.setText(mode == MODE_MANAGE ? R.string.ordermanager_managercomplete : R.string.ordermanager_manager);
		sectionView.setOrderManagerMode(mode);
	}

	/**
	 * 按当前状态和关键字请求第一页，并通知标题区更新
	 */
	private void loadOrders() {
		MtopOrderQueryOrderListRequest request = new MtopOrderQueryOrderListRequest();
		// The status is sent as the numeric value of its server status id from toStatusId.
		request.setStatusId(String.valueOf(toStatusId(status).getValue()));
		// The keyword is sent only when non-empty.
		if (!TextUtils.isEmpty(keyword)) {
			request.setQ(keyword);
		}
		XLogicSettings settings = new XLogicSettings();
		settings.setPageSize(10);
		sectionView.setOrderSectionType(status);
		sectionView.fetchData(request, settings);
		// Mode is applied again after the new fetch so the refreshed list shows it.
		sectionView.setOrderManagerMode(manageMode);

		OrderFilterEvent filter = new OrderFilterEvent();
		filter.status = status;
		// A null keyword is posted as an empty string.
		filter.keyword = keyword == null ? "" : keyword;
		APadApplication.me().postEvent(filter);
	}

	private static OrderStatusId toStatusId(OrderStatus status) {
		switch (status) {
		case WaitingPay:
			return OrderStatusId.WAIT_TO_PAY_ORDERS;
		case WaitingDelivery:
			return OrderStatusId.WAIT_TO_SHIPMENTS_ORDERS;
		case WaitingConfirm:
			return OrderStatusId.WAIT_TO_CONFIRM_ORDERS;
		case WaitingRate:
			return OrderStatusId.WAIT_TO_EVALUATE_ORDERS;
		// All, None and any other status request every order.
		default:
			return OrderStatusId.ALL_ORDERS;
		}
	}

	/**
	 * 标题区选择了订单状态，由registerEventListener按方法名调用
	 */
	public void onStatusEvent(StatusEvent event) {
		// None is ignored; a real status clears the keyword so the list is not filtered by an old
		// search.
		if (event.status != OrderStatus.None) {
			status = event.status;
			keyword = null;
			loadOrders();
		}
	}

	/**
	 * 按关键字搜索全部订单
	 */
	public void onTextEvent(TextEvent event) {
		// The status is taken from the event's type, so a search can also change the status.
		status = event.type;
		keyword = event.text;
		loadOrders();
	}

	/**
	 * 列表要求刷新；None表示刷新当前列表
	 */
	public void onModeEvent(ModeEvent event) {
		// Reloads only when the event names no status or this list's status.
		if (event.mode == OrderStatus.None || event.mode == status) {
			loadOrders();
		}
	}

	/**
	 * 列表中的支付或扩展操作链接在页面中打开
	 */
	public void onResultEvent(ResultEvent event) {
		// Only code 0 with a non-empty message opens a page, with the message as its URL.
		if (event.code == 0 && !TextUtils.isEmpty(event.message)) {
			Bundle args = new Bundle();
			args.putString("url", event.message);
			XRouter.forwardPage(new SlideRequest(OrderWebFragment.class).setArgs(args));
		}
	}

	/**
	 * 列表中的追加评价，打开追评窗口
	 */
	public void onBoughtListEvent(BoughtListEvent event) {
		// Each event opens a new dialog with its own image binder; the cell is set after show.
		AppendRateDialog dialog = new AppendRateDialog(getActivity(), new ImagePoolBinder("AppendRateDialog", APadApplication.me(), 1, 0));
		dialog.show();
		dialog.setBoughtListCell(event.cell);
	}

	@Override
	public void onDestroy() {
		// Unregistered before the list is destroyed, so no later event reaches it.
		APadApplication.me().unregisterEventListener(this);
		if (sectionView != null) {
			sectionView.destory();
		}
		super.onDestroy();
	}
}
