/*
 * Shows logistics details for the user's orders, either for one order passed in the fragment
 * arguments or for a paged list of orders fetched with status "1". In list mode, each order page
 * creates one hidden item container per order, in list order, and queues the order ids. Logistics
 * are then queried one order at a time: every success, failure or error result hands over to
 * loadNextOrder, which polls the next id until the page is done. Scrolling the pager asks for the
 * next order page only once the current one has finished. A campaign banner is fetched separately,
 * and its listeners reach the banner views through package-level fields and getBannerLayout.
 */
package com.taobao.apad.logistic.ui;

import android.content.Context;
import android.os.Bundle;
import android.taobao.imagebinder.ImagePoolBinder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.apad.R;
import com.taobao.apad.business.AuthBusiness;
import com.taobao.apad.business.LogisticBusiness;
import com.taobao.apad.business.OrderBusiness;
import com.taobao.apad.core.APadApplication;
import com.taobao.apad.logistic.view.PageHorizontalScrollView;
import com.taobao.apad.more.view.More;
import com.taobao.apad.view.LoadPage;
import com.taobao.apad.view.NavigationBar;
import com.veltara.framework.XRequest;
import com.veltara.framework.annotation.Happen;
import com.veltara.framework.event.APIEvent;
import com.veltara.framework.event.IBusinessListener;
import com.veltara.framework.util.HttpBusiness;
import com.veltara.framework.util.HttpRequest;
import com.veltara.injector.InjectBusiness;
import com.veltara.injector.InjectView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cyvolor.mtop.cnwireless.CNLogisticDetailService.queryLogisDetailByTradeId.MtopCnwirelessCNLogisticDetailServiceQueryLogisDetailByTradeIdRequest;
import cyvolor.mtop.cnwireless.CNLogisticDetailService.queryLogisDetailByTradeId.MtopCnwirelessCNLogisticDetailServiceQueryLogisDetailByTradeIdResponse;
import cyvolor.mtop.order.queryOrderList.MtopOrderQueryOrderListRequest;
import cyvolor.mtop.order.queryOrderList.MtopOrderQueryOrderListResponse;
import cyvolor.mtop.order.queryOrderList.MtopOrderQueryOrderListResponseDataBoughtListCell;
import cyvolor.mtop.order.queryOrderList.MtopOrderQueryOrderListResponseDataBoughtListCellBoughtItem;

import unnamed.UtLogger;
import unnamed.BaseFragment;
import unnamed.PageConfig;
import unnamed.EnvironmentConfig;
import unnamed.OrderSummary;
import unnamed.PagingState;
import unnamed.CommonUtils2;
import unnamed.LogisticFirstLinkListener;
import unnamed.LogisticSecondLinkListener;
import unnamed.LogisticActionListener;
import unnamed.ToastHelper;
import unnamed.LogisticOrder;

@PageConfig(title = R.string.pt_logistic, utName = R.string.ut_logistics, needLogin = true, isChildRoot = true, isHideNavigationBar = false)
public class LogisticFragment extends BaseFragment
{
    /**
     * These views are set by the injector. loadPage, pageScrollView and itemContainer are set back
     * to null in release, so nothing may use them after the view is destroyed.
     */
    @InjectView(R.id.logistic_loadpage)
    private LoadPage loadPage;
    @InjectView(R.id.pageScrollView)
    private PageHorizontalScrollView pageScrollView;
    @InjectView(R.id.item_container)
    private LinearLayout itemContainer;
    @InjectView(R.id.logistic_empty_layout)
    private RelativeLayout emptyLayout;
    @InjectView(R.id.bonus_campaign_banner)
    private RelativeLayout bannerLayout;
    /**
     * Package-private so that the campaign success listener can set the banner title and attach
     * the close listener.
     */
    @InjectView(R.id.bonus_banner_text)
    TextView bannerText;
    @InjectView(R.id.bonus_banner_close)
    View bannerCloseView;

    /**
     * Both businesses get their listeners in bindListeners; release destroys them and sets them to
     * null.
     */
    @InjectBusiness
    private OrderBusiness orderBusiness;
    @InjectBusiness
    private LogisticBusiness logisticBusiness;

    /**
     * Created in bindListeners and handed to every container's bind call. The lifecycle callbacks
     * check it for null, because it does not exist before the view is created or after release.
     */
    private ImagePoolBinder imageBinder;

    private Context context;
    /**
     * Name of the preferences file in which the campaign listeners keep the banner id and its
     * closed flag.
     */
    String prefsName="apad_logistic_bonus_close_tag";
    /**
     * Maps each order id to the container prepared for it, which starts hidden. Extra containers
     * made for further packages of the same order are not recorded here.
     */
    private Map<String, LogisticItemContainer> containersByOrderId = new HashMap<String, LogisticItemContainer>();
    /**
     * Holds each order's summary, which is passed to bind together with the logistic order.
     */
    private Map<String, OrderSummary> infosByOrderId = new HashMap<String, OrderSummary>();
    /**
     * Keeps the page number, page size, total, the queue of order ids still waiting for a
     * logistics query, and the loadedNextPage flag that guards the scroll listener.
     */
    private PagingState pagingState = new PagingState();

    /**是否已上报页面加载结束埋点**/
    private transient boolean pageLoadTracked = false;

    /**
     * 0 means list mode and 1 means a single order taken from the arguments; loadInitialData sets
     * it.
     */
    public int singleOrderMode = 0;

    @Override
    public void onCreateOptionsItem(NavigationBar navigationBar)
    {
        navigationBar.addItem(NavigationBar.NavigationItem.WANGWANG);
        navigationBar.addItem(NavigationBar.NavigationItem.SEARCH);

        navigationBar.findItem(NavigationBar.NavigationItem.WANGWANG).setOnClickListener(new LogisticFirstLinkListener(LogisticFragment.this));
        navigationBar.findItem(NavigationBar.NavigationItem.SEARCH).setOnClickListener(new LogisticSecondLinkListener(LogisticFragment.this));

        // When a user is logged in, the logistics entry in the more menu is made visible and its
        // divider is hidden.
        More moreView = new More(getActivity());
        navigationBar.setMoreView(moreView);
        if (AuthBusiness.me().isLogin())
        {
            moreView.findItem(R.id.menu_more_logistic).setVisible(true);
            moreView.findViewById(R.id.menu_more_divide_logistic).setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
         super.onCreate(savedInstanceState);
         // The activity context is used to build containers and read the environment config;
         // release sets it to null.
         context = this.getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.logistic_main, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Listeners must be registered before loadInitialData sends its first request, otherwise
        // the response would have no receiver. The banner load runs on its own and does not touch
        // the loading view.
        bindListeners(view);
        showLoading();
        loadInitialData();
        loadBonusBanner();
    }

    /**
     * 加载红包推广元素
     *
     */
    private void loadBonusBanner() {
		HttpBusiness httpBusiness = new HttpBusiness();
		// 准备请求参数
		HttpRequest request = new HttpRequest();
		request.setUrl(EnvironmentConfig.getInstance(context)
				.getLogistiCompainUrl());
		// Both listeners are added before getHttpDO sends the request.
		httpBusiness.addListener(new LogisticCampaignSuccessListener(this));
		httpBusiness.addListener(new LogisticCampaignFailureListener(this));
		httpBusiness.getHttpDO(request);
	}

    private void bindListeners(View view)
    {
        imageBinder = new ImagePoolBinder("LogisticImageBinder", APadApplication.getInstance(),
                1, 2);
        pageScrollView.setOnCustomerScrollListner(new PageScrollListener());
        orderBusiness.addListener(new OrderBusinessSuccessEventListener());
        orderBusiness.addListener(new OrderBusinessFailureEventListener());
        orderBusiness.addListener(new OrderBusinessErrorEventListener());
        logisticBusiness.addListener(new LogisticBusinessSuccessEventListener());
        logisticBusiness.addListener(new LogisticBusinessFailureEventListener());
        logisticBusiness.addListener(new LogisticBusinessErrorEventListener());
    }

    /**
     * A missing bundle or an empty "orderId" selects list mode, starting from the current
     * pagingState page; otherwise the arguments describe a single order.
     */
    private void loadInitialData()
    {
        Bundle bundle = getArguments();
        if (bundle == null || TextUtils.isEmpty(bundle.getString("orderId")))
        {
            loadOrderListPage();
            singleOrderMode = 0;
        }
        else
        {
            singleOrderMode = 1;
            showSingleOrder(bundle);
        }
    }

    private void loadOrderListPage()
    {
        requestOrderList();
    }

    /**
     * Builds the summary from the arguments, defaulting to "" for the price and 0 for the count;
     * payDesc is null when it is absent. Then one hidden container is added and queried directly,
     * without using the order id queue.
     */
    private void showSingleOrder(Bundle bundle)
    {
        if (bundle != null)
        {
            String orderId = bundle.getString("orderId");
            String payPrice = bundle.getString("payPrice", "");
            ArrayList<String> payDesc = bundle.getStringArrayList("payDesc");
            Integer itemCount = bundle.getInt("itemCount", 0);

            OrderSummary subOrderData = new OrderSummary();
            subOrderData.setOrderId(orderId);
            subOrderData.setPayPrice(payPrice);
            subOrderData.setPayDesc(payDesc);
            subOrderData.setItemCount(itemCount);

            infosByOrderId.put(orderId, subOrderData);
            LogisticItemContainer logisticItemContainer = new LogisticItemContainer(context);
            logisticItemContainer.setVisibility(View.GONE);
            itemContainer.addView(logisticItemContainer);
            containersByOrderId.put(orderId, logisticItemContainer);

            queryLogistics(orderId);
        }
    }

    /**
     * The status is fixed at "1", while page and size come from pagingState, so the scroll
     * listener raises the page before calling this.
     */
    private void requestOrderList()
    {
        MtopOrderQueryOrderListRequest request = new MtopOrderQueryOrderListRequest();
        request.setStatusId("1");
        request.setPage(pagingState.getPage());
        request.setPageSize(pagingState.getPageSize());

        orderBusiness.queryOrderList(request);
    }

    private void queryLogistics(String orderId)
    {
        MtopCnwirelessCNLogisticDetailServiceQueryLogisDetailByTradeIdRequest request = new MtopCnwirelessCNLogisticDetailServiceQueryLogisDetailByTradeIdRequest();
        request.setOrderId(orderId);
        logisticBusiness.getLogisticByOrderId(request);
    }

    /**
     * destroyItemContainers must run before the maps are cleared, because it walks
     * containersByOrderId. removeAllViews then also drops the extra package containers that are
     * not in that map. pageLoadTracked is not reset, so page-load tracking still fires at most
     * once per instance.
     */
    private void reload()
    {
        hideEmptyView();
        destroyItemContainers();
        containersByOrderId.clear();
        infosByOrderId.clear();
        pagingState.reset();
        itemContainer.removeAllViews();
        showLoading();
        loadInitialData();
    }

    private void showLoading()
    {
        loadPage.showLoading();
    }

    private void hideLoading()
    {
        loadPage.hide();
    }

    private void showEmptyView()
    {
        emptyLayout.setVisibility(View.VISIBLE);
    }

    private void hideEmptyView()
    {
        emptyLayout.setVisibility(View.GONE);
    }

    /**
     * Replaces the page with the error image, the given title and a tap action handled by
     * LogisticActionListener.
     */
    private void showListError(String error)
    {
        int drawableId = R.drawable.remind_ic_network_error;
        String title = error;
        String msg = "点击刷新";
        loadPage.showError(drawableId, title, null, msg, new LogisticActionListener(LogisticFragment.this));
    }

    /**
     * An empty first page shows the empty layout. An empty later page only shows a toast and keeps
     * the orders already shown; unlike the failure path, the page number is not stepped back.
     */
    private void handleOrderListEmpty()
    {
        hideLoading();
        if (pagingState.isFirstPage())
        {
            showEmptyView();
        }
        else
        {
            ToastHelper.showTip("物流信息加载失败");
        }
    }

    /**
     * A first-page failure replaces the page with an error view and a tap action. Later pages keep
     * what is shown, hide the loading view and step back a page, so a later scroll asks for it again.
     */
    private void handleOrderListFailure()
    {
        if (pagingState.isFirstPage())
        {
            showListError("物流信息加载失败");
        }
        else
        {
            hideLoading();
            pagingState.setPage(pagingState.getPage() - 1);
            pagingState.setLoadedNextPage(false);
            ToastHelper.showTip("物流信息加载失败");
        }
    }

    /**
     * Only logistics requests carry an order id. A null event, a null request or any other request
     * type gives null, which callers treat as empty and simply move on to the next order.
     */
    private String getOrderIdFromEvent(APIEvent event)
    {
        String orderId = null;
        if (event != null)
        {
            XRequest request = event.getRequest();
            if (request == null)
            {
                orderId = null;
            }
            else if (request instanceof MtopCnwirelessCNLogisticDetailServiceQueryLogisDetailByTradeIdRequest)
            {
                MtopCnwirelessCNLogisticDetailServiceQueryLogisDetailByTradeIdRequest logisticReq = (MtopCnwirelessCNLogisticDetailServiceQueryLogisDetailByTradeIdRequest) request;
                orderId = logisticReq.getOrderId();
            }
        }
        return orderId;
    }

    /**
     * Marks this order's container as failed and keeps the chain going, so one failing order does
     * not stop the orders queued after it.
     */
    private void showContainerError(String orderId)
    {
        showItemError(orderId);
        loadNextOrder();
    }

    private void showItemError(String orderId)
    {
        LogisticItemContainer currentContainer = containersByOrderId.get(orderId);
        currentContainer.showError();
        currentContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Once pagingState reports the current page fully loaded, loadedNextPage is cleared so that
     * the next scroll may fetch another page, and the loading view is hidden. Otherwise the next
     * queued id is queried. For example, with a queue of A, B and C, the list success listener
     * polls A, A's result polls B, and B's result polls C.
     */
    private void loadNextOrder()
    {
        if (pagingState.isCurrentPageAllLoaded())
        {
            pagingState.setLoadedNextPage(false);
            hideLoading();
        }
        else
        {
            String currentId = pagingState.getOrderIdQueue().poll();
            queryLogistics(currentId);
        }
    }


    /**
     * imageBinder is null before the view is created and after release.
     */
    @Override
    public void onResume()
    {
		if(imageBinder != null) {
			imageBinder.resume();
		}
		super.onResume();
	}

	private void trackPageLoadEnd()
	{
		// The flag is set before reporting, so only the first of the many calls from result
		// handlers reports the page load end.
		if(!pageLoadTracked)
		{
			pageLoadTracked = true;
			UtLogger.pageLoadEnd(-1, R.string.ut_logistics, hashCode());
		}
	}

    @Override
    public void onPause()
    {
            if(imageBinder != null) {
            imageBinder.pauseDownload();
    }
            super.onPause();
    }

    @Override
    public void onStop()
    {
		if(imageBinder != null) {
			imageBinder.stop();
		}
		super.onStop();
	}

    @Override
    public void onDestroyView()
    {
            // release runs here and again from onDestroy. Its null checks let the second pass skip
            // whatever the first one already released.
            super.onDestroyView();
            release();
    }

    @Override
    public void onDestroy()
    {
            release();
            super.onDestroy();
    }

    private void release()
    {
            // The containers are destroyed before the maps are cleared, since
            // destroyItemContainers reads containersByOrderId.
            if(infosByOrderId != null) {
            destroyItemContainers();
                    infosByOrderId.clear();
                    infosByOrderId=null;
    }

            if(containersByOrderId!=null)
            {
                    containersByOrderId.clear();
                    containersByOrderId=null;
    }

            if(itemContainer!=null)
            {
                    itemContainer.removeAllViews();
            }

            if(pagingState!=null)
            {
                    pagingState=null;
    }

            if(imageBinder != null) {
            imageBinder.destroy();
            imageBinder=null;
    }

            if(orderBusiness!=null)
            {
                    orderBusiness.destroy();
                    orderBusiness=null;
    }

            if(logisticBusiness!=null)
            {
                    logisticBusiness.destroy();
                    logisticBusiness=null;
    }

            context=null;
            loadPage=null;
            pageScrollView=null;
            itemContainer=null;
    }

    /**
     * Calls onDestroy on each mapped container without removing it from the map or from the
     * layout; callers clear those afterwards.
     */
    private void destroyItemContainers()
    {
            if(containersByOrderId!=null)
            {
                    for(String orderId:containersByOrderId.keySet())
                    {
                            LogisticItemContainer container=containersByOrderId.get(orderId);
                            if(container!=null)
                            {
                                    container.onDestroy();
                            }
                    }
            }
    }

    /**
     * 订单列表查询成功处理类
     */
    class OrderBusinessSuccessEventListener implements IBusinessListener<APIEvent.SuccessEvent>
    {
        @Override
        public void onHappen(APIEvent.SuccessEvent event)
        {
            // For a non-empty page, a hidden container is created for each order cell and appended
            // in list order, and its id is queued. Polling the head of the queue then starts the
            // one-at-a-time logistics chain.
            MtopOrderQueryOrderListResponse response = event.getResponse(MtopOrderQueryOrderListResponse.class);
            if (isEmptyOrderList(response) )
            {
                handleOrderListEmpty();
                trackPageLoadEnd();
            }
            else
            {

                Integer total = Integer.valueOf(response.getData().getTotal());
                pagingState.setTotal(total);

                LogisticItemContainer logisticItemContainer;
                for (MtopOrderQueryOrderListResponseDataBoughtListCell boughtListCell : response.getData().getCell())
                {
                    String orderId = boughtListCell.getOrderId();
                    OrderSummary subOrderData = buildLogisticsItemOrderInfoData(orderId,
                            boughtListCell);
                    infosByOrderId.put(orderId, subOrderData);
                    logisticItemContainer = new LogisticItemContainer(context);
                    logisticItemContainer.setVisibility(View.GONE);
                    itemContainer.addView(logisticItemContainer);
                    containersByOrderId.put(orderId, logisticItemContainer);
                    pagingState.getOrderIdQueue().offer(orderId);
                }
                String currentId = pagingState.getOrderIdQueue().poll();
                queryLogistics(currentId);
            }
        }

        private boolean isEmptyOrderList(MtopOrderQueryOrderListResponse response)
        {
            // The page counts as empty when there is no data, no cells, or a total that is null or
            // zero.
            return response.getData() == null
                    || CommonUtils2.isEmptyList(response.getData().getCell())
                    || response.getData().getTotal() == null
                    || Integer.valueOf(response.getData().getTotal()) == 0;
        }

        private OrderSummary buildLogisticsItemOrderInfoData(String orderId,
                MtopOrderQueryOrderListResponseDataBoughtListCell boughtListCell)
        {
            OrderSummary subOrderData = new OrderSummary();
            subOrderData.setOrderId(orderId);
            subOrderData.setPayPrice(boughtListCell.getPayPrice());
            subOrderData.setPayDesc(boughtListCell.getPayDesc());

            // The item count is the sum of the quantities of the bought items; for example,
            // quantities 2 and 3 give 5. With no bought items the count is 0.
            List<MtopOrderQueryOrderListResponseDataBoughtListCellBoughtItem> boughtItem = boughtListCell.getBoughtItem();
            int itemCount = 0;
            if (boughtItem != null)
            {
                for (MtopOrderQueryOrderListResponseDataBoughtListCellBoughtItem bi : boughtItem)
                {
                    itemCount += Integer.valueOf(bi.getQuantity());
                }
            }
            subOrderData.setItemCount(itemCount);

            return subOrderData;
        }
    }

    class OrderBusinessFailureEventListener implements IBusinessListener<APIEvent.FailureEvent>
    {

        @Override
        @Happen(stopPropagation = true)
        public void onHappen(APIEvent.FailureEvent event)
        {
        	// Records an availability error with the API text before handling the failure.
        	UtLogger.errorAvailability(R.string.ut_logistics, "logistics_list", "get logistics list error", event.getApiText());
            handleOrderListFailure();
            trackPageLoadEnd();
        }
    }

    class OrderBusinessErrorEventListener implements IBusinessListener<APIEvent.ErrorEvent>
    {

        @Override
        @Happen(stopPropagation = true)
        public void onHappen(APIEvent.ErrorEvent event)
        {
            handleOrderListFailure();
            trackPageLoadEnd();
        }
    }

    class LogisticBusinessSuccessEventListener implements IBusinessListener<APIEvent.SuccessEvent>
    {
        @Override
        public void onHappen(APIEvent.SuccessEvent event)
        {
            // Without an order id, the result cannot be matched to a container, so the chain just
            // moves on.
            final String orderId = getOrderIdFromEvent(event);
            if (CommonUtils2.isEmptyString(orderId))
            {
                loadNextOrder();
                trackPageLoadEnd();
                return;
            }
            MtopCnwirelessCNLogisticDetailServiceQueryLogisDetailByTradeIdResponse response = event.getResponse(MtopCnwirelessCNLogisticDetailServiceQueryLogisDetailByTradeIdResponse.class);
            LogisticItemContainer currentLogisticContainer;
            // Stays true until the first logistic order has been bound into the container prepared
            // for this order id.
            boolean processNextOrder = true;
            if (isEmptyLogisticList(response))
            {
                showContainerError(orderId);
                trackPageLoadEnd();
            }
            else
            {
                // One response can list several logistic orders for the same trade. The first one
                // fills the prepared container; each later one gets a new container appended to
                // the end of itemContainer, so it follows every container already there, and all
                // of them share the same order summary.
                for(LogisticOrder order : response.getData().getOrderList()){
                	if(processNextOrder){
                		currentLogisticContainer = containersByOrderId.get(orderId);
                		processNextOrder = false;
                	}else{
                		currentLogisticContainer = new LogisticItemContainer(context);
                		currentLogisticContainer.setVisibility(View.GONE);
                		itemContainer.addView(currentLogisticContainer);
                	}
                	currentLogisticContainer.bind(order, infosByOrderId.get(orderId), imageBinder);
                	currentLogisticContainer.setVisibility(View.VISIBLE);
                	trackPageLoadEnd();
                }
                trackPageLoadEnd();
                // Once at least one logistic order is bound, the chain continues with the next
                // queued order.
                if(!processNextOrder) {
                	loadNextOrder();
                }else {
                	showContainerError(orderId);
                }
            }
        }

        private boolean isEmptyLogisticList(
                MtopCnwirelessCNLogisticDetailServiceQueryLogisDetailByTradeIdResponse resp)
        {
            // Empty means no data or an empty list of logistic orders.
            return resp.getData() == null
                    || CommonUtils2.isEmptyList(resp.getData().getOrderList());
        }
    }

    class LogisticBusinessFailureEventListener implements IBusinessListener<APIEvent.FailureEvent>
    {

        @Override
        @Happen(stopPropagation = true)
        public void onHappen(final APIEvent.FailureEvent event)
        {
            String orderId = getOrderIdFromEvent(event);
            // The order id is concatenated with the API text, so a missing id appears as "null" in
            // the log.
            UtLogger.errorAvailability(R.string.ut_logistics, "logistics_item", "get logistics item error", orderId + event.getApiText());
            if (CommonUtils2.isEmptyString(orderId))
            {
                loadNextOrder();
                return;
            }

            showContainerError(orderId);
            trackPageLoadEnd();
        }
    }

    class LogisticBusinessErrorEventListener implements IBusinessListener<APIEvent.ErrorEvent>
    {

        @Override
        @Happen(stopPropagation = true)
        public void onHappen(final APIEvent.ErrorEvent event)
        {
            String orderId = getOrderIdFromEvent(event);
            if (CommonUtils2.isEmptyString(orderId))
            {
                loadNextOrder();
                return;
            }

            showContainerError(orderId);
            trackPageLoadEnd();
        }
    }

    class PageScrollListener implements PageHorizontalScrollView.ScrollListener
    {

        @Override
        public void onScroll(PageHorizontalScrollView pageHorizontalScrollView)
        {
            // loadedNextPage is set before the request so that repeated scroll events send only
            // one. It clears in loadNextOrder once that page is fully loaded, or when its request
            // fails.
            if (!pagingState.isLoadedNextPage() && pagingState.hasNextPage())
            {
                // The loading view shown here is hidden again by loadNextOrder once the page is
                // done, or by the empty and failure handlers.
                showLoading();
                pagingState.setLoadedNextPage(true);
                pagingState.setPage(pagingState.getPage() + 1);
                requestOrderList();
            }

        }
    }
	/**
	 * These static accessors let classes outside the fragment reach the private banner layout and
	 * the private reload method.
	 */
	public static RelativeLayout getBannerLayout(LogisticFragment fragment) {
		return fragment.bannerLayout;
	}
	public static void reload(LogisticFragment logisticFragment) {
		logisticFragment.reload();
	}

}
