/*
 * Shows one order-status section as a pull-to-refresh list of orders, with a LoadPage overlay for
 * error and empty results. fetchData stores the query request and settings, creates an
 * OrderBusiness with five event listeners on first use, binds the business's list data logic to
 * the list view, then clears it and requests the first page. The listeners turn business events
 * into a ViewState and call updateViewState, which stops the refresh animation, shows or hides the
 * overlay and posts a NetExceptionEvent for the section. Retrying reruns fetchData with the stored
 * arguments. setImageBinder and setOrderSectionType should be called before fetchData, since
 * fetchData hands the current binder to the settings and every posted event carries the current
 * section type.
 */
package com.taobao.apad.order.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.taobao.imagebinder.ImageBinder;
import android.taobao.imagebinder.ImagePoolBinder;
import android.taobao.listview.ListRichView;
import android.taobao.util.TaoLog;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.taobao.apad.R;
import com.taobao.apad.business.OrderBusiness;
import com.taobao.apad.core.APadApplication;
import com.taobao.apad.order.helper.OrderListAdapter;
import com.taobao.apad.view.LoadPage;
import com.veltara.common.dataobject.PageDataObject;
import com.veltara.datalogic.ListDataLogic;
import com.veltara.framework.XLogicSettings;
import com.veltara.framework.annotation.Happen;
import com.veltara.framework.event.APIEvent;
import com.veltara.framework.event.IBusinessListener;
import com.veltara.framework.event.LogicEvent;
import com.veltara.framework.handler.XListLogicBinder;
import com.veltara.framework.handler.XListLogicCallbackImpl;
import com.veltara.utils.Parameter;

import java.util.ArrayList;

import cyvolor.mtop.order.queryOrderList.MtopOrderQueryOrderListRequest;

import unnamed.ModeEvent;
import unnamed.NetExceptionEvent;
import unnamed.OrderStatus;
import unnamed.ToastHelper;

/**
 * The layouts inflated in initView are inflated with a null root, which this suppression covers.
 */
@SuppressLint("InflateParams")
public class OrderSectionView extends FrameLayout {

    /**
     * States the business listeners map events to: Initialize hides the overlay, SUCCESS checks
     * whether any page came back, and the two error states show an overlay with a retry button.
     */
    enum ViewState {
        Initialize, SUCCESS, NET_ERR, Failed
    }

    private ListRichView richListView = null;
    private LoadPage loadPage = null;
    /**
     * Starts as None, so the adapter built in initView also gets None; setOrderSectionType updates
     * this field and the adapter together.
     */
    private OrderStatus sectionType = OrderStatus.None;
    private ImageBinder imageBinder = null;
    private OrderListAdapter adapter = null;

    /**
     * The request and settings are kept so the retry button can call fetchData again with the same
     * arguments.
     */
    private MtopOrderQueryOrderListRequest queryRequest = null;
    /**
     * Created by the first fetchData call with non-null arguments and reused afterwards, so its
     * listeners are registered only once.
     */
    private OrderBusiness business = null;
    private XLogicSettings settings = null;
    /**
     * Replaced on each fetchData call and null until then, so a SUCCESS update arriving earlier
     * changes nothing.
     */
    private ListDataLogic dataLogic = null;

    /**
     * This is the listener the error overlay's retry button gets; setRetryListener can swap it
     * out.
     */
    private OnClickListener retryListener = new RetryClickListener();

    public OrderSectionView(Context context) {
        super(context);
        initView();
    }

    public OrderSectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public OrderSectionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View orderView = inflater.inflate(R.layout.ordersectionview, null, false);
        addView(orderView);

        // Each section view builds its own image pool; fetchData passes whichever binder is set at
        // that time into the settings.
        imageBinder = new ImagePoolBinder("OrderSectionView", APadApplication.me(), 1, 2);

        ((ImagePoolBinder) imageBinder).setmInGPUMode(true);

        // sectionType is still None here because the field initializer runs before the constructor
        // body.
        adapter = new OrderListAdapter(getContext(), R.layout.ordersectionview);
        adapter.setOrderSectionType(sectionType);
        adapter.setManageMode((byte) 0);

        loadPage = (LoadPage) orderView.findViewById(R.id.ordersection_loadpage);

        Resources res = getResources();
        String loadingTipStr = res.getString(R.string.ordersection_tip_loading);
        String noMoreTipStr = res.getString(R.string.ordersection_tip_nomoredata);
        LayoutInflater infalter = LayoutInflater.from(getContext());
        Drawable pullImage = res.getDrawable(R.drawable.orderlist_pulldown_icon);
        // The progress bar is inflated on its own so it can be handed to the list's pull-down
        // refresh header.
        ProgressBar pbar = (ProgressBar) infalter.inflate(R.layout.ordersectionview_progressbar,
                null);

        richListView = (ListRichView) orderView.findViewById(R.id.ordersection_listrichview);
        // 禁止自动下翻页
        richListView.enableAutoLoad(false);
        // 禁止索引tip
        richListView.enablePageIndexTip(false);
        // 禁止自动适配高度
        richListView.enableHeightAdaptive(false);

        richListView.setAdapter(adapter);
        richListView.setDefaultTipBackGroundResource(R.drawable.tabcontentview_bg);
        richListView.enableDefaultTip(true);
        // The first two tips show the loading text and the third shows the no-more-data text.
        richListView.setDefaultTipsText(loadingTipStr, loadingTipStr, noMoreTipStr, null);

        richListView.enableDownRefresh(true, pullImage, pbar);
        richListView.setonRefreshListener(new PullToRefreshListener());
    }

    /**
     * Ends any running pull-to-refresh animation first, whatever the new state, so the spinner
     * stops on success and on failure alike.
     */
    private void updateViewState(ViewState curStage) {
        if (richListView != null) {
            richListView.onRefreshComplete();
        }

        // Without the overlay view none of the state handling below runs, including the event
        // posts.
        if (loadPage != null) {
            Resources res = getResources();
            switch (curStage) {
                case NET_ERR:
                    // Both error states post the same event arguments as the empty-list case
                    // below.
                    NetExceptionEvent.post(sectionType, (byte) 0, (byte) 1);
                    // Automatic paging is switched off again so an error state does not start
                    // loading the next page on its own.
                    richListView.enableAutoLoad(false);
                    loadPage.showError(R.drawable.order_nonetwork,
                            res.getString(R.string.ordersection_tip_neterror),
                            res.getString(R.string.ordersection_tip_retry), retryListener);
                    break;
                case Failed:
                    NetExceptionEvent.post(sectionType, (byte) 0, (byte) 1);
                    richListView.enableAutoLoad(false);
                    loadPage.showError(R.drawable.order_error,
                            res.getString(R.string.ordersection_tip_dataerror),
                            res.getString(R.string.ordersection_tip_retry), retryListener);
                    break;
                case Initialize:
                    loadPage.hide();
                    break;
                case SUCCESS:
                default:
                    // Success is judged from the pages the data logic holds, not from the event.
                    if (dataLogic != null) {
                        ArrayList<PageDataObject> pdos = dataLogic.getPageDataList();
                        // 当前订单为空的消息
                        if (pdos == null || pdos.size() <= 0) {
                            // 无订单分区的消息通知
                            NetExceptionEvent.post(sectionType, (byte) 0, (byte) 1);
                            loadPage.showError(R.drawable.order_error,
                                    res.getString(R.string.ordersection_tip_nodata));
                            ToastHelper.showTip(res.getString(R.string.ordersection_tip_nodata));
                        } else {
                            // 有订单分区的消息通知
                            NetExceptionEvent.post(sectionType, (byte) 1, (byte) 0);
                            loadPage.hide();
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Pull-down refresh does not reload here; it only posts a ModeEvent for this section, and the
     * spinner stops on the next updateViewState call.
     */
    class PullToRefreshListener implements ListRichView.OnRefreshListener {

        private static final String LOG_TAG = "OrderSectionView_PullToRefreshLisnter";

        @Override
        public void onRefresh() {

            TaoLog.Logi(LOG_TAG, "onRefresh() --- S ---");

            ModeEvent.post(sectionType);

            TaoLog.Logi(LOG_TAG, "onRefresh() --- E ---");
        }
    }

    /**
     * Both arguments are stored before the null check, so a call with a null argument loads
     * nothing and a later retry repeats that null call. The settings object is changed in place to
     * carry the application, adapter and image binder.
     */
    public void fetchData(MtopOrderQueryOrderListRequest queryRequest, XLogicSettings settings) {
        this.queryRequest = queryRequest;
        this.settings = settings;

        if (this.queryRequest == null || this.settings == null) {
            return;
        }

        this.settings.application = APadApplication.getInstance();
        this.settings.setAdapter(adapter);
        this.settings.setImageBinder(imageBinder);

        if (business == null) {
            business = new OrderBusiness();
            business.addListener(new OrderBusinessDataErrorListener());
            business.addListener(new OrderBusinessPageFailureListener());
            business.addListener(new OrderBusinessViewStartListener());
            business.addListener(new OrderBusinessPageSuccessListener());
            business.addListener(new OrderBusinessErrorListener());
        }
        // A new data logic is fetched for each call and bound to the list view together with a
        // callback built from the same business and request.
        dataLogic = business.getOrderListDataLogic(this.queryRequest, settings);
        dataLogic.setParam(new Parameter());
        XListLogicBinder.bindDataLogicToListView(richListView, dataLogic,
                new XListLogicCallbackImpl(business, dataLogic, this.queryRequest));

        // The list is cleared and the overlay hidden before the first page is requested, so stale
        // rows or an old error are not shown while loading.
        dataLogic.clear();
        loadPage.setVisibility(View.GONE);
        dataLogic.nextPage();
    }

    public void setRetryListener(OnClickListener retryListener) {
        this.retryListener = retryListener;
    }

    public void setImageBinder(ImageBinder imageBinder) {
        this.imageBinder = imageBinder;
    }

    /**
     * Call this before fetchData so the adapter and posted events use the new section.
     */
    public void setOrderSectionType(OrderStatus sectionType) {
        this.sectionType = sectionType;
        adapter.setOrderSectionType(sectionType);
    }

    /**
     * Retries with the request and settings from the last fetchData call.
     */
    class RetryClickListener implements OnClickListener {

        private static final String LOG_TAG = "OrderSectionView_OnRetryListener";

        @Override
        public void onClick(View v) {

            TaoLog.Logi(LOG_TAG, "onClick(): --- S ---");

            fetchData(queryRequest, settings);

            TaoLog.Logi(LOG_TAG, "onClick(): --- S ---");
        }
    }

    /**
     * Configuration changes only recycle the image binder's images; the list and its data are left
     * as they are.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (imageBinder != null) {
            imageBinder.recycle();
        }
    }

    /**
     * Releases the image binder and nulls it so later configuration changes skip it, unregisters
     * this view, then destroys the business. Any exception is logged and swallowed.
     */
    public void destory() {
        try {
            if (imageBinder != null) {
                imageBinder.destroy();
                imageBinder = null;
            }

            APadApplication.me().unregisterEventListener(this);

            if (business != null) {
                business.destroy();
            }

        } catch (Exception ex) {
            if (ex != null) {
                TaoLog.Loge("OrderSectionView", "destory(): " + ex.getMessage());
            }
        }
    }

    /**
     * Changing the mode only redraws the rows through notifyDataSetChanged; no data is fetched
     * again.
     */
    public void setOrderManagerMode(byte mode) {
        TaoLog.Logi("OrderSectionView", "setOrderManagerMode(): --- S ---: mode: " + mode);

        adapter.setManageMode(mode);
        adapter.notifyDataSetChanged();

        TaoLog.Logi("OrderSectionView", "onOrderManagerModeEvent(): --- E ---");
    }

    /**
     * Start of a load maps to Initialize, which hides the overlay.
     */
    class OrderBusinessViewStartListener implements IBusinessListener<LogicEvent.ViewStartEvent> {

        private static final String LOG_TAG = "OrderSectionView_OrderBusinessViewStartListener";

        @Override
        @Happen(needFired = true, safeUI = true, stopPropagation = false)
        public void onHappen(LogicEvent.ViewStartEvent viewStartEvent) {
            TaoLog.Logi(LOG_TAG, "onHappen(): --- S ---");

            updateViewState(ViewState.Initialize);

            TaoLog.Logi(LOG_TAG, "onHappen(): --- E ---");
        }

    }

    /**
     * A loaded page maps to SUCCESS, where the empty check happens.
     */
    class OrderBusinessPageSuccessListener implements IBusinessListener<LogicEvent.PageSuccessEvent> {

        private static final String LOG_TAG = "OrderSectionView_OrderBusinessPageSuccessListener";

        @Override
        @Happen(needFired = true, safeUI = true, stopPropagation = false)
        public void onHappen(LogicEvent.PageSuccessEvent pageSuccessEvent) {
            TaoLog.Logi(LOG_TAG, "onHappen(): --- S ---");

            updateViewState(ViewState.SUCCESS);

            TaoLog.Logi(LOG_TAG, "onHappen(): --- E ---");
        }
    }

    /**
     * A data error maps to Failed. Like the API error listener, and unlike the other three, it is
     * annotated with stopPropagation set to true.
     */
    class OrderBusinessDataErrorListener implements IBusinessListener<LogicEvent.DataErrorEvent> {

        private static final String LOG_TAG = "OrderSectionView_OrderBusinessDataErrorListener";

        @Override
        @Happen(needFired = true, safeUI = true, stopPropagation = true)
        public void onHappen(LogicEvent.DataErrorEvent dataErrorEvent) {
            TaoLog.Logi(LOG_TAG, "onHappen(): --- S ---");

            updateViewState(ViewState.Failed);

            TaoLog.Logi(LOG_TAG, "onHappen(): --- E ---: " + dataErrorEvent.getApiText());
        }
    }

    /**
     * A page failure maps to Failed, which shows the same data-error overlay as a data error.
     */
    class OrderBusinessPageFailureListener implements IBusinessListener<LogicEvent.PageFailureEvent> {

        private static final String LOG_TAG = "OrderSectionView_OrderBusinessPageFailureListener";

        @Override
        @Happen(needFired = true, safeUI = true, stopPropagation = false)
        public void onHappen(LogicEvent.PageFailureEvent pageFailureEvent) {
            TaoLog.Logi(LOG_TAG, "onHappen(): --- S ---: ");

            updateViewState(ViewState.Failed);

            TaoLog.Logi(LOG_TAG, "onHappen(): --- E ---: " + pageFailureEvent.getApiText());
        }
    }

    /**
     * An API error maps to NET_ERR, which shows the no-network overlay.
     */
    class OrderBusinessErrorListener implements IBusinessListener<APIEvent.ErrorEvent> {

        private static final String LOG_TAG = "OrderSectionView_OrderBusinessErrorListener";

        @Override
        @Happen(needFired = true, safeUI = true, stopPropagation = true)
        public void onHappen(APIEvent.ErrorEvent errorEvent) {
            TaoLog.Logi(LOG_TAG, "onHappen(): --- S ---");

            updateViewState(ViewState.NET_ERR);

            TaoLog.Logi(LOG_TAG, "onHappen(): --- E ---: " + errorEvent.getApiText());
        }
    }
}
