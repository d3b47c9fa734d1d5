/*
 * Drives the shopping cart screen: it queries cart pages through CartBusiness, has CartManager
 * parse each JSON response into one shared cart structure, and turns that structure into header,
 * list and footer data for three views. Queries repeat until the last page has arrived, the list
 * holds more than 15 body components, or the retries run out; a pre-load mode adds one extra
 * fetch. Actions from the header, goods, invalid-goods, shop, coupon and footer views become
 * delete, move-to-favorites and count-update requests. The registered APIEvent listeners route
 * each result by its request class, either to a success handler or to handleRequestError.
 * Lifecycle methods pause, flush, rebuild and release the image binder, adapter, dialogs and
 * observers, and CartManager's shared state is freed on view creation, on switching back to this
 * page and on destroy.
 */
package com.taobao.apad.cart.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.taobao.imagebinder.ImageBinder;
import android.taobao.imagebinder.ImagePoolBinder;
import android.taobao.util.TaoLog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.taobao.apad.R;
import com.taobao.apad.business.AuthBusiness;
import com.taobao.apad.business.CartBusiness;
import com.taobao.apad.cart.view.CartFooterView;
import com.taobao.apad.cart.view.CartGoodsView;
import com.taobao.apad.cart.view.CartHeadView;
import com.taobao.apad.cart.view.CartInvalidGoodsView;
import com.taobao.apad.cart.view.CartInvalidTailView;
import com.taobao.apad.cart.view.CartShopView;
import com.taobao.apad.core.APadApplication;
import com.taobao.apad.goods.ui.GoodsFragment;
import com.taobao.apad.more.view.More;
import com.taobao.apad.trade.ui.NewTradeFragment;
import com.taobao.apad.view.LoadPage;
import com.taobao.apad.view.NavigationBar;
import com.taobao.apad.web.ui.WebFragment;
import com.veltara.framework.XRequest;
import com.veltara.framework.annotation.Happen;
import com.veltara.framework.event.APIEvent;
import com.veltara.framework.event.IBusinessListener;
import com.veltara.injector.InjectBusiness;
import com.veltara.injector.InjectView;
import com.veltara.injector.SimpleInjector;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import cyvolor.mtop.trade.bagToFavor.MtopTradeBagToFavorRequest;
import cyvolor.mtop.trade.bagToFavor.MtopTradeBagToFavorResponse;
import cyvolor.mtop.trade.batchDelBag.MtopTradeBatchDelBagRequest;
import cyvolor.mtop.trade.batchDelBag.MtopTradeBatchDelBagResponse;
import cyvolor.mtop.trade.queryBagList.MtopTradeQueryBagListRequest;
import cyvolor.mtop.trade.queryBagList.MtopTradeQueryBagListResponse;
import cyvolor.mtop.trade.updateBagCount.MtopTradeUpdateBagCountRequest;
import cyvolor.mtop.trade.updateBagCount.MtopTradeUpdateBagCountResponse;

import unnamed.BundleComponent;
import unnamed.GoodsCellComponent;
import unnamed.GoodsCellViewComponent;
import unnamed.CartAdapter;
import unnamed.CartTabComponent;
import unnamed.CartViewBuilder;
import unnamed.CartViewBuilderRegister;
import unnamed.CartListItemClickListener;
import unnamed.CartListScrollListener;
import unnamed.CartNavigateClickListener;
import unnamed.CartSearchClickListener;
import unnamed.CartScrollToShopRunnable;
import unnamed.DialogCloseClickListener;
import unnamed.CartRefreshRunnable;
import unnamed.LoadingAnimDialog;
import unnamed.AppUtil;
import unnamed.UtLogger;
import unnamed.BaseFragment;
import unnamed.PageConfig;
import unnamed.NavigationRequest;
import unnamed.XRouter;
import unnamed.FragmentSwitchEvent;
import unnamed.SlideRequest;
import unnamed.ShopFragment2;
import unnamed.MessageBox;
import unnamed.ToastHelper;
import unnamed.CartComponent;
import unnamed.CartRequestParams;
import unnamed.CartStructure;
import unnamed.ItemComponent2;
import unnamed.ShopComponent;
import unnamed.CartManager;
import unnamed.CreateOrderResult;
import unnamed.NotificationCenterProxy2;

/**
 * 购物车页面。
 */
@PageConfig(
        title = R.string.pt_cart,
        utName = R.string.ut_shoppingcart,
        needLogin = true,
        isChildRoot = true,
        isHideNavigationBar = false)
public class CartFragment extends BaseFragment
        implements ShopCouponDialog.OnShopCouponActionListener,
        CartFooterView.GoToPayListener,
        CartGoodsView.ShopChildDeleteListener,
        CartHeadView.HeadActionListener,
        CartInvalidGoodsView.InvalidGoodDeleteListener,
        CartInvalidTailView.InvalidGoodsClearListener,
        CartShopView.OnShopClickListener {

    /** 购物车请求使用的查询类型。 */
    private static final int queryType = CartRequestParams.QUERYTYPE_ALL.getCode();

    /** 请求状态标识位，请求返回后置为false。 */
    private boolean loading;

    /** 界面要显示的头部、主体和尾部数据。 */
    private CartTabComponent headerData;
    /**
     * Rows the list adapter shows, rebuilt from CartManager's structure by buildCartStructure. It
     * is null when no structure exists, and updateBodyList shows the empty-cart tip when it is
     * null or empty.
     */
    private List<CartComponent> bodyItems;
    /**
     * Footer components taken straight from the structure. Both the head view and the footer view
     * receive them, so they must be rebuilt together with headerData.
     */
    private List<CartComponent> footerData;

    /** Activity上下文对象 */
    private Context context;
    /** 图片管理器 */
    private ImageBinder imageBinder = null;
    /** 拉取购物车远程数据请求业务 */
    @InjectBusiness
    private CartBusiness cartBusiness;

    /** 购物车界面上方的头部视图 */
    @InjectView(R.id.cart_header_head)
    private CartHeadView headView;
    /** 购物车界面下方的底部视图 */
    @InjectView(R.id.cart_header_footer)
    private CartFooterView footerView;
    /** 购物车商品列表 */
    @InjectView(R.id.cart_body_list_view)
    private ListView listView;
    /**
     * Created lazily on the first refresh that has rows. onConfigurationChanged destroys it and
     * sets it to null, so the next refresh builds a new one around the newly created image binder.
     */
    private CartAdapter adapter;

    /** 购物车界面加载提示页，显示加载中、空页面和出错状态 */
    @InjectView(R.id.cart_loadpage)
    private LoadPage loadPage;

    /**
     * Created on first use with the fragment's context, so showLoadingDialog needs onViewCreated
     * to have set the context first.
     */
    private LoadingAnimDialog loadingDialog;

    /** 由购物车数据组件生成列表数据的工具 */
    private CartViewBuilder componentHolder = new CartViewBuilder();

    /**
     * 购物车勾选检测结果的通知对象。
     *
     * @see #successObserver
     * @see #errorObserver
     */
    private NotificationCenterProxy2 cartObservable;

    /** 购物车检测成功后的观察者 */
    private CartSuccessObserver successObserver;
    /** 购物车检测错误后的观察者 */
    private CartErrorObserver errorObserver;

    /** 商店优惠窗体 */
    private ShopCouponDialog couponDialog;

    /** 购物车第一次加载数据时使用的标识位 */
    private boolean firstLoad = true;

    /** 预拉取开启时，此标识位用来记录当前请求是否为预拉取。 */
    private boolean preLoading = false;

    /** 重新拉取数据的次数，超过3次就停止拉取。 */
    private long retryCount = 0;

    /**
     * 本次要更改购物数量的目标商品条目对象，在发起修改请求时设置，在更新成功后清除，
     * 修改失败时重置为原始数据。
     *
     * @see #onShopChildCountChanged
     */
    private ItemComponent2 countChangedItem;

    /**
     * Only inflates the page layout. The views bound to the annotated fields are used from
     * onViewCreated onward.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);

        // Inflated without a parent, so the root's own layout params are not applied from a
        // container here.
        View view = inflater.inflate(R.layout.cart_list_page_layout, null);
        this.setLayoutId(R.layout.cart_list_page_layout);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The loading page stays up until the first request ends; the success and error paths both
        // call loadPage.hide().
        loadPage.showLoading();

        // The Activity becomes the context that the adapter, the coupon dialog, the loading dialog
        // and the max-count message format all use; it is set to null again in onDestroy.
        context = this.getActivity();

        // 创建图片管理器
        imageBinder = createImageBinder();

        // 请求成功的事件监听器
        cartBusiness.addListener(new CartActionSuccListener(this));
        // 请求失败的事件监听器
        cartBusiness.addListener(new CartActionFailListener(this));
        // 请求出错的事件监听器
        cartBusiness.addListener(new CartActionErrorListener(this));
        // 系统错误的事件监听器
        cartBusiness.addListener(new CartActionSysMistakeListener());
        // 需要人工校验的事件监听器
        cartBusiness.addListener(new CartActionNeedManualCheckListener());
        // 接口被锁定的事件监听器
        cartBusiness.addListener(new CartApiLockedEventListener());

        // The listener is registered by a method name string, which has to match onPageChange for
        // page-switch events to reach this fragment.
        APadApplication.me().registerEventListener(FragmentSwitchEvent.class, this, "onPageChange");

        // 监听购物车界面数据和按钮上的动作事件
        headView.setOnHeadActionListener(this);
        // The head view shows images with the same binder as the list, so this call must be
        // repeated whenever the binder is recreated, as onConfigurationChanged does.
        headView.setImageBinder(imageBinder);
        footerView.setOnGoToPayClickListener(this);

        //注册购物车拆分/合并规则
        CartViewBuilderRegister.registerSplitJoinRule();

        // 清除购物车状态对象信息
        CartManager.getInstance().free();

        // Starts the retry budget used by handleQuerySuccess. The first-load, pre-load and
        // rotation paths also increment it, so those fetches count against the same limit of 3.
        retryCount = 0;
        successObserver = new CartSuccessObserver();
        errorObserver = new CartErrorObserver();
        // The observers react to the named cart-check events; both names must match the ones
        // passed to removeObserver in onDestroy, or the observers stay registered.
        cartObservable = new NotificationCenterProxy2();
        //购物车检测成功后Observer侦听的事件;
        cartObservable.addObserver("cartchecksuccess", successObserver);
        //购物车检测错误后Observer侦听的事件;
        cartObservable.addObserver("cartcheckerror", errorObserver);

        // 向后台获取初始数据
        queryBagList();
    }

    /**
     * Undoes the pauseDownload done in onPause, so images that were cut off while the page was
     * hidden resume loading.
     */
    @Override
    public void onResume() {
        super.onResume();
        // 继续图片下载；
        if (imageBinder != null) {
            imageBinder.resumeDownload();
        }
    }

    /**
     * 查询当前购物车数据。
     */
    private void queryBagList() {
        // Every query uses the full query type. The request is sent only when it could be built
        // and the network is up; otherwise handleNoNetwork has already replaced the page with a
        // retry screen.
        MtopTradeQueryBagListRequest request = CartBusiness.buildQueryBagRequest(queryType);
        //判断当前网络情况，如果出错则直接显示错误提示不会再继续进行下面的业务处理;
        if (request != null && !handleNoNetwork(request)) {
            cartBusiness.queryBagList(request);
        }
    }

    /**
     * 处理购物车下载后的数据。
     *
     * @param event     网络异步回调返回的事件对象。
     * @param activity  当前购物车页面实例。
     */
    private void handleQuerySuccess(APIEvent event,
                                    BaseFragment activity) {
        // 解析远程数据
        parseQueryResponse(event);
        // The structure must be rebuilt before the page-count checks below, because
        // isBodyOverLimit measures the bodyItems it produces.
        buildCartStructure();

        // Once CartManager reports the last page, the data is shown without any further fetch,
        // whatever the retry or pre-load state.
        if (CartManager.getInstance().isEndPage()) {
            // 数据已全部加载
            refreshAll(true);
            reportPageLoadEnd();
        } else {
            // On the first response, firstLoad is cleared, so later query errors show existing
            // data instead of the full-page error (see handleRequestError).
            if (firstLoad) {
                firstLoad = false;
                // With pre-load on, the first response only arms preLoading and always asks for
                // another page, even when it already has enough rows.
                if (CartManager.getInstance().isPreLoadOpen()) {
                    setPreLoading(true);
                    reloadCartPage();
                } else {
                    // More than 15 body components is enough to show. With fewer, one more page is
                    // fetched, and this fetch also counts toward the retry limit.
                    if (!isBodyOverLimit()) {
                        retryCount++;
                        reloadCartPage();
                    } else {
                        //第一次获取到的数据已经超过了预设的数据大小，直接显示数据
                        refreshAll(true);
                        reportPageLoadEnd();
                    }
                }
            } else if (isPreLoading()) {
                setPreLoading(false);
                if (isBodyOverLimit()) {
                    refreshAll(true);
                    reportPageLoadEnd();
                } else {
                    retryCount++;
                    reloadCartPage();
                }
            } else {
                // Later, non-pre-load replies: each reply under the limit fetches again while
                // retryCount is below 3. Example with pre-load off and a small cart that never
                // reaches the last page: reply 1 sets the count to 1, reply 2 to 2, reply 3 to 3,
                // and reply 4 shows the data, so at most four queries are made.
                if (isBodyOverLimit()) {
                    refreshAll(true);
                    reportPageLoadEnd();
                } else {
                    //当尝试次数没有用完时，尝试重新拉取；
                    if (retryCount < 3) {
                        // Counting before the reload means a reply arriving with retryCount at 2
                        // still gets one more fetch.
                        retryCount++;
                        reloadCartPage();
                    } else {
                        // 尝试三次后重置计数并显示已有数据
                        retryCount = 0;
                        refreshAll(true);
                        reportPageLoadEnd();
                    }
                }
            }
        }
    }

    /**
     * Marks the end of page loading for logging; each branch that finally shows data calls it
     * once.
     */
    private void reportPageLoadEnd() {
        UtLogger.pageLoadEnd(65175, R.string.ut_shoppingcart, this.hashCode());
    }

    /**
     * 用解析后的数据刷新购物车视图组件。<br>
     * 更新的三个组件分别是：购物车头部，购物车中间列表，购物车尾部。
     *
     * @param refresh 是否需要在列表更新后刷新可见图片。
     */
    private void refreshAll(boolean refresh) {
        // 更新购物车头部视图组件
        updateHeader();

        // 更新购物车中间部分列表视图组件
        updateBodyList(refresh);

        // 更新购物车底部视图组件
        updateFooter();
    }

    /**
     * The head view also gets the footer data, so header contents can depend on footer components
     * as well as on the tab data.
     */
    private void updateHeader() {
        // 更新头部视图组件
        headView.setData(headerData, footerData);
    }

    /**
     * An empty or null body replaces the page with the empty-cart tip. The adapter, listeners and
     * image refresh are then left as they were.
     */
    private void updateBodyList(boolean refresh) {
        // 更新购物车中间部分列表视图组件
        if (bodyItems == null || bodyItems.size() <= 0) {
            showEmptyTip();
        } else {
            // The first time there are rows, the adapter is bound together with the click and
            // scroll listeners. Later refreshes only swap the data, so the listeners are set once
            // per adapter.
            if (adapter == null) {
                adapter = new CartAdapter(context, imageBinder, this, bodyItems);
                listView.setAdapter(adapter);
                listView.setOnItemClickListener(new CartListItemClickListener(this));
                listView.setOnScrollListener(new CartListScrollListener(this));
            } else {
                // 重新设置数据适配器的数据
                adapter.setData(bodyItems, refresh);
            }
            //延时刷新可见图片
            if (refresh) {
                // The image refresh is scheduled after the adapter has its data, so it runs
                // against the rows just bound.
                scheduleImageRefresh();
            }
        }
    }

    /**
     * Both footer and head views read footerData; a null value here means buildCartStructure found
     * no structure.
     */
    private void updateFooter() {
        // 更新尾部视图组件
        footerView.setData(footerData);
    }

    /**
     * Stops image downloads while the page is hidden; onResume restarts them on the same binder.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (imageBinder != null) {
            imageBinder.pauseDownload();
        }
    }

    /**
     * Writes loaded images to the binder's cache when the page stops; the binder itself stays
     * alive until onDestroy or a configuration change replaces it.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (imageBinder != null) {
            imageBinder.flushImg2Cache();
        }
    }

    /**
     * 设置标题栏的右按钮对象。
     * 添加了对会员登录对象的判断。
     */
    @Override
    public void onCreateOptionsItem(NavigationBar nb) {

        //旺旺图标按钮;
        nb.addItem(NavigationBar.NavigationItem.WANGWANG)
                .setOnClickListener(new CartNavigateClickListener(this));

        //搜索图标按钮
        nb.addItem(NavigationBar.NavigationItem.SEARCH)
                .setOnClickListener(new CartSearchClickListener(this));

        //更多选项按钮;
        More more = new More(this.getActivity());
        // The more menu is attached before its order item is changed, and that item is only made
        // visible when the user is logged in at the time the menu is built.
        nb.setMoreView(more);

        //当前用户登录以后显示更多中的订单选项;
        if (AuthBusiness.me().isLogin()) {
            more.findItem(R.id.id_myorder).setVisible(true);
        }
    }

    /**
     * Rebuilds the page after a configuration change while trying to keep the user's place: the
     * first visible row, or the shop whose coupon dialog was open.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        int firstListVisible = 0;
        if (listView != null) {
            firstListVisible = listView.getFirstVisiblePosition();
        }

        // 优惠券窗口位置；
        int shopCouponPosition = 0;
        boolean scrollToShopCoupon = false;
        // 优惠窗体显示时先关闭，并在刷新后滚动到对应商店的位置
        if (null != couponDialog && couponDialog.isShowing()) {
            // The open dialog's shop position overrides the first visible row, so after
            // rebuilding, the list jumps to that shop and the scroll below targets it again.
            shopCouponPosition = couponDialog.getShopViewPosition();
            scrollToShopCoupon = true;

            couponDialog.destroy();
            couponDialog = null;
            firstListVisible = shopCouponPosition;
        }

        // The super call happens after the dialog is torn down, so the old dialog never outlives
        // the change.
        super.onConfigurationChanged(newConfig);

        //在屏幕旋转时先判断网络是否有问题;
        if (handleNoNetwork(null)) {
            // With no network, the retry page from handleNoNetwork stays up and the binder,
            // adapter and listeners are not rebuilt here.
            return;
        }

        // 重新创建图片管理器
        if (imageBinder != null) {
            // The old binder is destroyed before it is replaced, and the new one goes to the head
            // view at once and to the list through the adapter recreated below.
            imageBinder.destroy();
        }
        imageBinder = createImageBinder();
        headView.setImageBinder(imageBinder);

        headView.setOnHeadActionListener(this);
        footerView.setOnGoToPayClickListener(this);

        // 释放旧的数据适配器，刷新时重新创建
        if (adapter != null) {
            // Dropping the adapter forces updateBodyList to create a new one with the new binder
            // and to set it on the list again.
            adapter.destroy();
            adapter = null;
        }

        // 如果数据已经加载完毕就刷新视图组件
        if (CartManager.getInstance().isEndPage()) {
            //刷新购物车所有视图组件
            refreshAll(true);
        } else {
            // 判断数据加载了多少，如果没有达到预设的数据量，继续拉取一次
            if (isBodyOverLimit()) {
                // Same rule as in handleQuerySuccess: more than 15 body components are shown as
                // they are, fewer trigger one more page fetch.
                refreshAll(true);
            } else {
                // The rotation reload spends one unit of the shared retry budget.
                retryCount++;
                reloadCartPage();
            }
        }

        // Position 0 needs no restore because a fresh adapter already starts at the top.
        if (firstListVisible > 0) {
            if (listView != null) {
                listView.setSelection(firstListVisible);
            }
        }

        //滚动到优惠窗体对应的商店位置;
        if (scrollToShopCoupon) {
            // The scroll is posted 10 ms later so it runs after the list has laid out the new
            // adapter's rows.
            listView.postDelayed(new CartScrollToShopRunnable(this, shopCouponPosition), 10);
        }
    }

    /*============================== 需要实现的接口方法 =======================================*/

    /**
     * 删除指定商品所在商店分组中选中的有效商品；
     *
     * @param itemComponent 商品条目组件对象。
     */
    @Override
    public void onShopChildDeleted(ItemComponent2 itemComponent) {
        // Deletes only the checked, valid goods of the shop group that holds the given item, not
        // just the item itself.
        if (itemComponent == null) {
            return;
        }

        if (bodyItems == null) {
            return;
        }

        UtLogger.clickView("Delete ", R.string.ut_shoppingcart);
        // 获取该商店分组中选中的有效商品
        List<CartComponent> srcComponents = collectShopItems(bodyItems, itemComponent);
        // No request is sent when collectShopItems returns null or an empty group, for example
        // when no BundleComponent follows the group.
        if (srcComponents == null || srcComponents.size() <= 0) {
            return;
        }

        // 批量删除购物车商品
        MtopTradeBatchDelBagRequest request = CartBusiness.buildDelBagRequest(queryType, srcComponents, false);
        // 判断网络是否有问题
        if (request != null && !handleNoNetwork(request)) {
            // The dialog is shown only after the network check passes; the success listener or
            // handleRequestError hides it.
            showLoadingDialog();
            cartBusiness.batchDelBag(request);
        }
    }

    /**
     * 将指定商品所在商店分组中选中的有效商品加入收藏夹。
     *
     * @param itemComponent 商品条目组件对象。
     */
    @Override
    public void onShopChildBagToFavor(ItemComponent2 itemComponent) {
        // Same grouping as onShopChildDeleted, but the checked, valid goods of the group are moved
        // to favorites instead of being deleted.
        if (itemComponent == null || bodyItems == null) {
            return;
        }

        UtLogger.clickView("MoveToFavorite", R.string.ut_shoppingcart);
        // 获取该商店分组中选中的有效商品
        List<CartComponent> srcComponents = collectShopItems(bodyItems, itemComponent);
        if (srcComponents == null || srcComponents.size() <= 0) {
            return;
        }

        // 把商品移到收藏夹
        MtopTradeBagToFavorRequest request = CartBusiness.buildBagToFavorRequest(queryType, srcComponents);
        // 判断网络是否有问题
        if (request != null && !handleNoNetwork(request)) {
            showLoadingDialog();
            cartBusiness.bagToFavor(request);
        }
    }

    /**
     * 点击批量商品"删除"按钮的回调方法实现。
     */
    @Override
    public void onAllDeleted() {
        if (bodyItems != null) {
            UtLogger.clickView("Delete ", R.string.ut_shoppingcart);
            // Collects checked, valid goods across the whole list, not one shop.
            // getCheckedGoodsComponent never returns null, so the check below always passes.
            List<CartComponent> srcComponents = getCheckedGoodsComponent(bodyItems);
            if (srcComponents != null) {
                // The third argument is false on the checked-goods delete paths and true on the
                // two invalid-goods paths.
                MtopTradeBatchDelBagRequest request = CartBusiness.buildDelBagRequest(queryType, srcComponents, false);
                // 判断网络是否有问题
                if (request != null && !handleNoNetwork(request)) {
                    showLoadingDialog();
                    cartBusiness.batchDelBag(request);
                }
            }
        }
    }

    /**
     * 点击批量商品"移到收藏夹"按钮的回调方法实现。
     */
    @Override
    public void onAllMoveToFavor() {
        if (bodyItems != null) {
            UtLogger.clickView("MoveToFavorite", R.string.ut_shoppingcart);
            List<CartComponent> srcComponents = getCheckedGoodsComponent(bodyItems);
            if (srcComponents != null) {
                MtopTradeBagToFavorRequest request = CartBusiness.buildBagToFavorRequest(queryType, srcComponents);
                // 判断网络是否有问题
                if (request != null && !handleNoNetwork(request)) {
                    showLoadingDialog();
                    cartBusiness.bagToFavor(request);
                }
            }
        }
    }

    /**
     * 修改商品的数量。
     *
     * @param itemComponent  被变更数量的商品条目组件对象。
     * @param newQuantity    商品数量新值。
     * @param oldQuantity    商品数量旧值。
     */
    @Override
    public void onShopChildCountChanged(ItemComponent2 itemComponent,
            int newQuantity, int oldQuantity) {
        if (itemComponent == null) {
            return;
        }

        // The request always carries exactly one item, together with the new quantity; oldQuantity
        // is not sent.
        List<CartComponent> srcComponents = new ArrayList<CartComponent>();
        srcComponents.add(itemComponent);
        // Remembered before sending so that handleRequestError can call resetOriginData on it if
        // the update fails, and handleUpdateCountSuccess clears it after a parsed success.
        countChangedItem = itemComponent;

        // 通过远程接口，改变商品数量；
        MtopTradeUpdateBagCountRequest request =
                CartBusiness.buildUpdateBagCountRequest(queryType, srcComponents, newQuantity);
        // 判断网络是否有问题
        if (request != null && !handleNoNetwork(request)) {
            showLoadingDialog();
            cartBusiness.updateBagCount(request);
        }
    }

    /**
     * 变更失效宝贝的收起/显示状态。
     *
     * @param isShow 失效宝贝是否要显示，还是收起隐藏。
     */
    @Deprecated
    public void onInvalidTitleClicked(boolean isShow) {
        if (bodyItems != null) {
            List<GoodsCellViewComponent> srcComponents = collectInvalidItems();
            if (srcComponents != null) {
                if (!isShow) {
                    // 移除列表末尾的失效商品
                    int removePos = bodyItems.size() - srcComponents.size();
                    // Removes the last srcComponents.size() rows by index. This relies on the
                    // invalid goods being the final rows of bodyItems; with 10 rows and 3 invalid
                    // ones, rows 7 to 9 are removed.
                    for (; removePos < bodyItems.size(); ) {
                        bodyItems.remove(removePos);
                    }
                    updateBodyList(true);
                } else {
                    for (GoodsCellViewComponent invalidComponent : srcComponents) {
                        bodyItems.add(invalidComponent);
                    }
                    updateBodyList(true);
                    int pos = listView.getLastVisiblePosition();
                    listView.setSelection(pos);
                }
            }
        }
    }

    /**
     * 删除失效宝贝。
     *
     * @param deleteComponent 商品条目组件对象。
     */
    @Override
    public void onInvalidGoodDeleted(ItemComponent2 deleteComponent) {
        // The click is logged before the null check, so a null component is still counted as a
        // click.
        UtLogger.clickView("DeleteInvalid", R.string.ut_shoppingcart);
        if (deleteComponent == null) {
            return;
        }

        // A single invalid item is deleted with the invalid-goods flag set to true.
        List<CartComponent> srcComponents = new ArrayList<CartComponent>(1);
        srcComponents.add(deleteComponent);

        MtopTradeBatchDelBagRequest request = CartBusiness.buildDelBagRequest(queryType, srcComponents, true);
        // 判断网络是否有问题
        if (request != null && !handleNoNetwork(request)) {
            showLoadingDialog();
            cartBusiness.batchDelBag(request);
        }
    }

    /**
     * 清除失效宝贝。
     */
    @Override
    public void onInvalidGoodsCleared() {
        if (bodyItems != null) {
            UtLogger.clickView("InvalidEmpty", R.string.ut_shoppingcart);
            List<GoodsCellViewComponent> srcComponents = collectInvalidItems();
            if (srcComponents != null && srcComponents.size() > 0) {

                // collectInvalidItems returns view wrappers, and the request needs the
                // ItemComponent2 inside each one; wrappers without an item are skipped.
                List<CartComponent> targetComponents = new ArrayList<CartComponent>(srcComponents.size());
                for (GoodsCellViewComponent srcGoodsCell : srcComponents) {
                    ItemComponent2 targetComponent = srcGoodsCell.getItemComponent();
                    if (targetComponent != null) {
                        targetComponents.add(targetComponent);
                    }
                }

                if (targetComponents == null || targetComponents.size() <= 0) {
                    return;
                }

                MtopTradeBatchDelBagRequest request = CartBusiness.buildDelBagRequest(queryType, targetComponents, true);
                // 判断网络是否有问题
                if (request != null && !handleNoNetwork(request)) {
                    showLoadingDialog();
                    cartBusiness.batchDelBag(request);
                }
            }
        }
    }

    /**
     * 查看商品详情；加载指定商品ID的详情页面；
     *
     * @param goodsId 被点击的商品ID;
     */
    @Override
    public void onShopChildImageClicked(String goodsId) {
        // Opens the goods detail page for a non-empty id; a null or empty id does nothing.
        if (goodsId != null && goodsId.length() > 0) {
            UtLogger.clickView("Detail ", R.string.ut_shoppingcart);

            Bundle bundle = new Bundle();
            bundle.putString("goods_id", goodsId);
            NavigationRequest request = new NavigationRequest(GoodsFragment.class);
            request.setArgs(bundle);
            XRouter.forwardPage(request);
        }
    }

    /**
     * 前往商店。
     *
     * @param storeComponent 商店组件对象。
     */
    @Override
    public void onGoToShopClicked(ShopComponent storeComponent) {
        if (storeComponent == null) {
            return;
        }

        UtLogger.clickView("Shop", R.string.ut_shoppingcart);

        // The native shop page is preferred whenever there is a positive seller id; only without
        // one is the shop URL opened in a web page, and with neither, nothing opens.
        if (storeComponent.getSellerId() > 0) {

            // 跳转到商店页面
            Bundle bundle = new Bundle();
            bundle.putString("seller_id",
                    String.valueOf(storeComponent.getSellerId()));
            NavigationRequest request = new NavigationRequest(ShopFragment2.class);
            request.setArgs(bundle);
            XRouter.forwardPage(request);
        } else if (!TextUtils.isEmpty(storeComponent.getUrl())) {
            //跳转到webview;
            NavigationRequest pr = new NavigationRequest(WebFragment.class);
            Bundle bundle = new Bundle();
            bundle.putString("ARG_URL", storeComponent.getUrl());
            pr.setArgs(bundle);
            XRouter.forwardPage(pr);
        }
    }

    /**
     * 找相似处理动作。
     *
     * @param url           找相似页面的URL；
     * @param selectedInvalidComponent     要查找相似商品的目标商品条目对象；
     */
    @Override
    public void onGoToSimilarClicked(String url, ItemComponent2 selectedInvalidComponent) {
        UtLogger.clickView("InvalidRecomm", R.string.ut_shoppingcart);
        // The click is logged before validation, so invalid input still counts as a click.
        if (url == null || url.length() <= 0 || selectedInvalidComponent == null) {
            return;
        }

        // The target goes first in the invalidItems list, followed by at most nine other invalid
        // goods (see buildSimilarUrl).
        String similarUrl = buildSimilarUrl(url, selectedInvalidComponent);

        SlideRequest request = new SlideRequest(WebFragment.class);
        Bundle bundle = new Bundle();
        bundle.putString("ARG_URL", similarUrl);
        // 侧滑窗口宽度
        int width = (int) (APadApplication.getScreen().density * 400);
        // The slide window is 400 density-independent units wide, converted to pixels and
        // truncated: a density of 1.5 gives 600 and 2.0 gives 800.
        bundle.putInt("window_width", width);

        request.setArgs(bundle);
        XRouter.forwardPage(request);
    }

    /**
     * 商店优惠按钮回调函数实现。
     *
     * @param componentData 商店组件对象；
     * @param view     被点击的视图组件；
     * @param position  商店所在列表中的位置;
     */
    @Override
    public void onShopCouponClicked(ShopComponent componentData, View view, int position) {
        if (componentData == null) {
            return;
        }

        // Offline, only a toast is shown; any open coupon dialog is left alone.
        if (!AppUtil.isNetworkAvailable()) {
            ToastHelper.showTip(R.string.common_toast_network_error);
        } else {
            //加载出商店优惠窗体；
            if (couponDialog != null) {
                // Any previous dialog is destroyed first so only one coupon dialog exists, and
                // onConfigurationChanged and onDestroy only have one instance to clean up.
                couponDialog.destroy();
            }

            // The seller id is turned into a string through concatenation; position is kept so
            // that a rotation can scroll back to this shop.
            couponDialog = new ShopCouponDialog(context, view, "" + componentData.getSellerId(), position);
            couponDialog.setOnShopCouponActionListener(this);
            couponDialog.loadData();

            //ut使用;
            UtLogger.clickView("Promotion", R.string.ut_shoppingcart);
        }
    }

    /**
     * 领取优惠券开始时的调用方法。
     */
    @Override
    public void onShopCouponActionStart() {
        //领取优惠券开始
        showLoadingDialog();
    }

    /**
     * 领取优惠券结束时的调用方法；参数指定领取是否成功。
     *
     * @param isSuccess 指定领取是否成功；成功，true； 失败， false；
     */
    @Override
    public void onShopCouponActionOver(boolean isSuccess) {
        //领取优惠券结束
        hideLoadingDialog();
    }

    /**
     * 处理结算按钮被点击时的事件监听器。
     */
    @Override
    public void onGoToPayClicked() {
        // Checkout works on the checked, valid items held by CartManager, not on bodyItems; a null
        // list ends the click without logging.
        List<ItemComponent2> itemComponents = CartManager.getInstance().getAllCheckedValidItemComponents();
        if (itemComponents == null) {
            return;
        }

        //ut埋点;
        UtLogger.clickView("Pay", R.string.ut_shoppingcart);

        // 商品结算前，判断是否符合规则
        CreateOrderResult cartValidateResult = CartManager.getInstance().checkSubmitItems();
        // A failed submit check shows its message in a one-button box whose agree listener closes
        // it, and checkout stops.
        if (cartValidateResult != null && !cartValidateResult.isSuccess()) {
            MessageBox messageBox;
            MessageBox.MessageBoxOptions options = new MessageBox.MessageBoxOptions();
            messageBox = new MessageBox(options);
            options.setButtonStyle(1);
            options.setAgreeClickListener(new DialogCloseClickListener(this, messageBox));
            messageBox.show(cartValidateResult.getErrorMessage());
            return;
        }

        // 获得现有选中的有效商品的数量
        int itemCount = itemComponents.size();
        // The count check runs after the rule check; for example, with a max of 50 and 51 checked
        // items, the formatted tip shows 50 and nothing opens.
        int maxCount = CartManager.getInstance().getCheckMax();
        if (itemCount > maxCount) {
            // 提示最多结算几个商品
            ToastHelper.showTip(String.format(context.getString(R.string.cart_exceed_max_quantity_tip), maxCount));
            return;
        }

        // Two parallel comma-joined lists are built: settlement strings for the settle-alone case
        // and cart ids otherwise.
        StringBuilder idBuilder = new StringBuilder();
        StringBuilder buyParamBuilder = new StringBuilder();
        for (ItemComponent2 itemComponent : itemComponents) {
            buyParamBuilder.append(itemComponent.getSettlement()).append(",");
            idBuilder.append(itemComponent.getCartId()).append(",");
        }

        // Each loop pass leaves one trailing comma. With an empty list the builders stay empty, so
        // the trailing-comma removal is guarded to avoid an index error.
        if (itemComponents.size() > 0) {
            // 清理掉末尾多余的分隔符
            buyParamBuilder.deleteCharAt(buyParamBuilder.length() - 1);
            idBuilder.deleteCharAt(idBuilder.length() - 1);
        }

        // H5下单验证，不成功进入native流程，成功则用webview来展现
        CreateOrderResult checkResult = CartManager.getInstance().orderByH5Check();
        // When orderByH5Check returns null, no order page opens, although the id strings were
        // built.
        if (checkResult != null) {
            // A failed check means the native order page: it gets buyParam when CartManager says
            // items settle alone, and the joined cart ids otherwise.
            if (!checkResult.isSuccess()) {
                Bundle bundle = new Bundle();
                if (CartManager.getInstance().isSettlementAlone()) {
                    bundle.putString("buyParam", buyParamBuilder.toString());
                } else {
                    bundle.putString("cartids", idBuilder.toString());
                }
                NavigationRequest request = new NavigationRequest(NewTradeFragment.class);
                request.setArgs(bundle);
                XRouter.forwardPage(request);
            } else {
                // A successful check with an empty or null URL opens nothing.
                String orderUrl = checkResult.getOrderH5Url();
                if (orderUrl != null && orderUrl.length() > 0) {
                    // 组装H5接口所需要的拼接参数
                    StringBuilder cartIdValue = new StringBuilder();
                    StringBuilder cartParamValule = new StringBuilder();

                    // Separators are added only between items here, so no trim is needed: cart ids
                    // a and b with params p and q give "a,b" and "p,q".
                    for (int id = 0; id < itemComponents.size(); id++) {
                        ItemComponent2 item = itemComponents.get(id);
                        String perCartId = item.getCartId();
                        String perCartParam = item.getH5CartParam();
                        cartIdValue.append(perCartId);
                        cartParamValule.append(perCartParam);

                        // This keeps the two joined lists aligned item for item, because both use
                        // the same index and separator rule.
                        if (id < itemComponents.size() - 1) {
                            cartIdValue.append(",");
                            cartParamValule.append(",");
                        }
                    }

                    // 组装H5下单页面的POST数据
                    StringBuilder postBuilder = new StringBuilder();
                    // The POST body has the form cartId=a,b&cart_param={"items":[p,q]}. The params
                    // are inserted without escaping, so each h5 cart param must already be a JSON
                    // element.
                    postBuilder.append("cartId=").append(cartIdValue.toString()).append("&cart_param=")
                            .append("{\"items\":[")
                            .append(cartParamValule).append("]}");

                    //准备webview请求的参数;
                    NavigationRequest pr = new NavigationRequest(WebFragment.class);
                    Bundle bundle = new Bundle();
                    // The web page receives both the order URL and the POST body built above.
                    bundle.putString("ARG_URL", checkResult.getOrderH5Url());
                    bundle.putString("ARG_POSTDATA", postBuilder.toString());
                    pr.setArgs(bundle);

                    //加载H5下单页面WEBVIEW;
                    XRouter.forwardPage(pr);
                }
            }
        }

    }

    /*======================================== 购物车Observer Update响应实现 =================================================*/

    /**
     * 购物车检测成功时刷新界面的观察者。
     */
    public class CartSuccessObserver implements Observer {
        /**
         * Runs when CartManager posts a successful cart check through cartObservable.
         */
        @Override
        public void update(Observable observable, Object data) {
            // Both observers refresh without scheduling an image refresh, and only when structure
            // data exists; on success the views take the structure of the cart as it now stands.
            if (CartManager.getInstance().getCartStructureData() != null) {
                buildCartStructure();
                refreshAll(false);
            }
        }
    }

    /**
     * 购物车检测出错时刷新界面的观察者。
     */
    public class CartErrorObserver implements Observer {
        @Override
        public void update(Observable observable, Object data) {
            // On error, the structure is not rebuilt, so the views are redrawn from the header,
            // body and footer data of the last build.
            if (CartManager.getInstance().getCartStructureData() != null) {
                refreshAll(false);
            }
        }
    }

    /*==================================== 购物车数据返回的事件监听器实现 =====================================================*/

    /**
     * 请求购物车数据成功的事件监听器。
     */
    class CartActionSuccListener implements IBusinessListener<APIEvent.SuccessEvent> {

        /**
         * Kept only so it can be passed on to handleQuerySuccess.
         */
        private CartFragment fragment;

        /**
         * 创建购物车请求成功的监听器对象。
         *
         * @param cartFragment fragment对象。
         */
        public CartActionSuccListener(CartFragment cartFragment) {
            this.fragment = cartFragment;
        }

        /**
         * Every success first clears the loading page, the dialog and the loading flag, then
         * dispatches on the exact request class; a subclass of a request type would match no
         * branch.
         */
        @Override
        @Happen(safeUI = true, stopPropagation = false)
        public void onHappen(APIEvent.SuccessEvent event) {

            TaoLog.Logi("CartFragment", "CartActionSuccListener::onHappen(): --- S ---");

            // 隐藏Loading提示界面
            loadPage.hide();

            hideLoadingDialog();

            // Within this class, loading is only cleared; it is set through the static setLoading
            // accessor.
            loading = false;

            // Exact class comparison also decides which success handler runs, so every request
            // type sent here needs its own branch.
            Class<?> requestCls = event.getRequest().getClass();

            // 查询数据成功
            if (requestCls == MtopTradeQueryBagListRequest.class) {
                handleQuerySuccess(event, fragment);
                UtLogger.commitSuccess("Page_ShoppingCart",
                        "ShowCart");
            } else if (requestCls == MtopTradeBatchDelBagRequest.class) {
                // 批量删除商品成功
                handleBatchDelSuccess(event);
                UtLogger.commitSuccess("Page_ShoppingCart",
                        "UpdateCart");
            } else if (requestCls == MtopTradeBagToFavorRequest.class) {
                // 将商品加入到收藏夹成功
                handleBagToFavorSuccess(event);
                UtLogger.commitSuccess("Page_ShoppingCart",
                        "UpdateCart");
            } else if (requestCls == MtopTradeUpdateBagCountRequest.class) {
                // 修改商品的数量成功
                handleUpdateCountSuccess(event);
                UtLogger.commitSuccess("Page_ShoppingCart",
                        "UpdateCart");
            }
        }
    }

    /**
     * 请求购物车数据失败的事件监听器。
     */
    class CartActionFailListener implements IBusinessListener<APIEvent.FailureEvent> {

        /**
         * The argument is not stored; as an inner class, the listener reaches the fragment through
         * its enclosing instance.
         */
        public CartActionFailListener(CartFragment cartFragment) {
        }

        @Override
        @Happen(safeUI = true, stopPropagation = true)
        public void onHappen(APIEvent.FailureEvent event) {

            TaoLog.Logi("CartFragment",
                    "CartActionFailListener::onHappen(): " + event.getApiCode() + "," + event.getApiText());

            // 返回自定义的失败信息
            String reason = APadApplication.getInstance().getResources().
                    getString(R.string.common_dialog_network_mistake);
            // Failure events are the only ones that pass report=true, so only they log
            // errorAvailability inside handleRequestError.
            handleRequestError(event, reason, true);
        }
    }

    /**
     * 请求购物车数据出错的事件监听器。
     */
    class CartActionErrorListener implements IBusinessListener<APIEvent.ErrorEvent> {

        public CartActionErrorListener(CartFragment cartFragment) {

        }

        @Override
        @Happen(safeUI = true, stopPropagation = true)
        public void onHappen(APIEvent.ErrorEvent event) {

            TaoLog.Logi("CartFragment",
                    "CartActionErrorListener::onHappen(): " + event.getApiCode() + "," + event.getApiText());

            // 返回自定义的错误信息
            String reason = APadApplication.getInstance().getResources().
                    getString(R.string.common_dialog_network_error);
            // Error events get the network-error text and are not reported; system-mistake,
            // manual-check and locked events below use the network-mistake text instead.
            handleRequestError(event, reason, false);
        }
    }

    /**
     * 请求购物车数据出现系统错误时的事件监听器。
     */
    class CartActionSysMistakeListener implements IBusinessListener<APIEvent.SystemMistakeEvent> {

        @Override
        @Happen(safeUI = true, stopPropagation = true)
        public void onHappen(APIEvent.SystemMistakeEvent event) {

            TaoLog.Logi("CartFragment",
                    "CartActionSysMistakeListener::onHappen(): " + event.getApiCode() + "," + event.getApiText());

            // 返回自定义的提示信息
            String reason = APadApplication.getInstance().getResources().
                    getString(R.string.common_dialog_network_mistake);
            handleRequestError(event, reason, false);
        }
    }

    /**
     * 请求需要人工校验时的事件监听器。
     */
    class CartActionNeedManualCheckListener implements IBusinessListener<APIEvent.NeedManualCheckEvent> {

        @Override
        @Happen(safeUI = true, stopPropagation = true)
        public void onHappen(APIEvent.NeedManualCheckEvent event) {

            TaoLog.Logi("CartFragment", "CartActionNeedManualCheckListener::onHappen(): "
                    + event.getApiCode() + "," + event.getApiText());
            // 返回自定义的提示信息;
            String reason = APadApplication.getInstance().getResources().
                    getString(R.string.common_dialog_network_mistake);
            handleRequestError(event, reason, false);
        }
    }

    /**
     * 接口被锁定时的事件监听器。
     */
    class CartApiLockedEventListener implements IBusinessListener<APIEvent.ApiLockedEvent> {
        @Override
        @Happen(safeUI = true, stopPropagation = true)
        public void onHappen(APIEvent.ApiLockedEvent event) {

            TaoLog.Logi("CartFragment", "CartApiLockedEventListener::onHappen(): "
                    + event.getApiCode() + "," + event.getApiText());
            //返回自定义的提示信息;
            String reason = APadApplication.getInstance().getResources().
                    getString(R.string.common_dialog_network_mistake);
            handleRequestError(event, reason, false);
        }
    }

    /*============================================== 直接动作监听器请求的返回处理 =================================================*/

    public boolean is41XResult(int retCode) {
        // True for codes 410 to 419, both ends included; for example 410 and 419 match, 420 does
        // not.
        return retCode >= 410 && retCode <= 419;
    }

    public boolean isApiLockedResult(int retCode) {
        return retCode == 420 || retCode == 499 || retCode == 599 ? true : false;
    }

    /**
     * 处理请求出错或失败的事件。
     *
     * @param event             请求返回的事件对象。
     * @param errorMss          出错时要提示用户的错误信息。
     * @param report            是否需要上报错误。
     */
    private void handleRequestError(APIEvent event,
                                    String errorMss, boolean report) {
        // 隐藏Loading提示界面
        hideLoadingDialog();

        // 隐藏加载提示页
        loadPage.hide();

        loading = false;

        XRequest request = event.getRequest();

        Class<?> requestClass = request.getClass();
        String errorText = event.getApiText();
        // The branch uses the system code while the shown text comes from the API text, so the two
        // fields play different roles below.
        int resultCode = event.getSysCode();

        // For 41x codes, the API text is treated as a URL and opened in a web page. No error page
        // or failure log follows, and an empty text leaves only the hidden loading views.
        if (is41XResult(resultCode)) {
            // 跳转到返回的Url中去处理；
            if (errorText != null && errorText.length() > 0) {

                // The loading page was already hidden above, so after this redirect the cart shows
                // whatever rows it had.
                NavigationRequest pageRequest = new NavigationRequest(WebFragment.class);
                Bundle bundle = new Bundle();
                bundle.putString("ARG_URL", errorText);
                pageRequest.setArgs(bundle);
                XRouter.forwardPage(pageRequest);

            }
        } else {
            if (errorText == null) {
                errorText = "";
            }

            if (requestClass == MtopTradeUpdateBagCountRequest.class) {
                if (report) {
                    UtLogger.errorAvailability(R.string.ut_shoppingcart,
                            "update_bag_count_fail", "update bag count error", errorText);
                }
                //更改数量错误时重置为初始值;
                if (this.countChangedItem != null) {
                    // Restores the item's previous values so the count shown matches the cart
                    // after a failed update.
                    this.countChangedItem.resetOriginData();
                }
                UtLogger.commitFail("Page_ShoppingCart", 
                        "UpdateCart", "70023", "购物车修改数量失败");
            } else if (requestClass == MtopTradeBagToFavorRequest.class) {
                if (report) {
                    UtLogger.errorAvailability(R.string.ut_shoppingcart,
                            "bag_to_favor_fail", "bag to favor error", errorText);
                }

                // When the response has ret entries, they replace the API text in Arrays.toString
                // form, for example entries X and Y give "[X, Y]".
                MtopTradeBagToFavorResponse response = event.getResponse(MtopTradeBagToFavorResponse.class);
                String[] ret = response != null ? response.getRet() : null;
                if (ret != null && ret.length > 0) {
                    errorText = Arrays.toString(ret);
                    if (errorText == null) {
                        errorText = "";
                    }
                }
                // If the text says the goods are already in favorites (已经收藏), only a toast with
                // that phrase is shown and the method returns, skipping both the failure log and
                // the error page.
                if (errorText.indexOf("已经收藏") >= 0) {
                    ToastHelper.showTip("已经收藏");
                    return;
                } else {
                    UtLogger.commitFail("Page_ShoppingCart", 
                            "UpdateCart", "70022", "购物车加收藏失败");
                }
            } else if (requestClass == MtopTradeBatchDelBagRequest.class) {
                if (report) {
                    UtLogger.errorAvailability(R.string.ut_shoppingcart,
                            "batch_delete_bag_fail", "batch delete bag error", errorText);
                }
                UtLogger.commitFail("Page_ShoppingCart", 
                        "UpdateCart", "70021", "购物车删除失败");
            } else if (requestClass == MtopTradeQueryBagListRequest.class) {
                if (report) {
                    UtLogger.errorAvailability(R.string.ut_shoppingcart,
                            "query_bag_list_fail", "query bag list error", errorText);
                }
                UtLogger.commitFail("Page_ShoppingCart", 
                        "ShowCart", "70001", "进入购物车请求网络数据失败");
            }

            String leaveMessage = APadApplication.getInstance().getResources()
                    .getString(R.string.common_loadpage_retry);

            // Query failures are handled by page number, so a failed follow-up page can keep the
            // rows already loaded instead of blanking the screen.
            if (requestClass == MtopTradeQueryBagListRequest.class) {
                // 根据出错请求的页码决定是显示加载失败界面还是显示已有数据
                int page_num = ((MtopTradeQueryBagListRequest) request).getPageNo();
                // Page numbers of 0 or less: on the very first load there is no data yet, so the
                // full retry page appears.
                if (page_num <= 0) {
                    //第一次拉取数据出错时，显示加载失败
                    if (firstLoad) {
                        // The retry listener keeps the failed request, so a tap resends exactly
                        // that query.
                        loadPage.showError(LoadPage.errorIcon1, errorMss, event.getApiText(),
                                leaveMessage, new RetryClickListener(request));
                    } else {
                        // After the first load with pre-load on, an error either shows the final
                        // data or re-arms pre-load and fetches again. With pre-load off, the
                        // existing data is shown.
                        if (CartManager.getInstance().isPreLoadOpen()) {
                            if (CartManager.getInstance().isEndPage()) {
                                //已经有最终的数据，那么就显示这些数据
                                refreshAll(true);
                                reportPageLoadEnd();
                            } else {
                                setPreLoading(true);
                                reloadCartPage();
                            }
                        } else {
                            //没有开启预拉取时，显示已有数据即可
                            refreshAll(true);
                            reportPageLoadEnd();
                        }
                    }
                } else if (page_num == 1) {
                    //开启预拉取时显示已有数据，不再显示加载失败界面；
                    if (CartManager.getInstance().isPreLoadOpen()) {
                        // With pre-load on, a failed page 1 still shows what is already loaded;
                        // with it off, the retry page replaces the list.
                        refreshAll(true);
                        reportPageLoadEnd();
                    } else {
                        //没有开启预拉取时，显示加载失败界面;
                        loadPage.showError(LoadPage.errorIcon1, errorMss, event.getApiText(),
                                leaveMessage, new RetryClickListener(request));
                    }
                } else {
                    //对于其他page_num，直接显示加载失败界面;
                    loadPage.showError(LoadPage.errorIcon1, errorMss, event.getApiText(),
                            leaveMessage, new RetryClickListener(request));
                }
            } else {
                // Failed delete, favorite and count requests all end on the full retry page, and a
                // tap resends the same request.
                loadPage.showError(LoadPage.errorIcon1, errorMss, event.getApiText(),
                        leaveMessage, new RetryClickListener(request));
            }
        }
    }

    /**
     * Returns true, and replaces the page with a network-error screen, only when no network is
     * available; callers then skip sending. It also hides the loading dialog.
     */
    private boolean handleNoNetwork(XRequest request) {
        // 是否无网络的标识位，无网络是true，有网络是false
        boolean result = false;

        // 如果没网络，直接提示网络出错,同时不发网络请求;
        if (!AppUtil.isNetworkAvailable()) {
            hideLoadingDialog();

            String leaveMessage = APadApplication.getInstance().getResources()
                    .getString(R.string.common_toast_network_error);
            String ret = "点击页面重试";
            // Without a request, as in onConfigurationChanged, the error page gets no retry
            // action; with one, tapping the retry text resends it.
            if (request == null) {
                loadPage.showError(LoadPage.errorIcon9, leaveMessage);
            } else {
                loadPage.showError(LoadPage.errorIcon9, leaveMessage, ret,
                        new RetryClickListener(request));
            }
            result = true;
        }

        return result;
    }

    /**
     * 点击页面重试的事件监听器，按请求的类型重新发起出错的请求。
     */
    class RetryClickListener implements View.OnClickListener {
        /**
         * May be replaced in onClick by a new query, so one listener retries the same built
         * request on later taps.
         */
        public XRequest request;

        public RetryClickListener(XRequest request) {
            this.request = request;
        }

        @Override
        public void onClick(View view) {
            // 没有请求时，重新查询购物车数据;
            if (request == null) {
                // A null request becomes a full cart query, and it is stored in the field, so
                // later taps retry that query.
                request = CartBusiness.buildQueryBagRequest(queryType);
            }

            // 判断网络是否有问题
            if (!handleNoNetwork(request)) {
                showLoadingDialog();
                // 判断类型以便请求数据
                Class<?> requestClass = request.getClass();
                // Dispatch by exact class, matching the success listener. An unknown type shows
                // the dialog and sends nothing, so the dialog stays up until some other path hides
                // it.
                if (requestClass == MtopTradeQueryBagListRequest.class) {
                    cartBusiness.queryBagList((MtopTradeQueryBagListRequest) request);
                } else if (requestClass == MtopTradeBatchDelBagRequest.class) {
                    cartBusiness.batchDelBag((MtopTradeBatchDelBagRequest) request);
                } else if (requestClass == MtopTradeBagToFavorRequest.class) {
                    cartBusiness.bagToFavor((MtopTradeBagToFavorRequest) request);
                } else if (requestClass == MtopTradeUpdateBagCountRequest.class) {
                    cartBusiness.updateBagCount((MtopTradeUpdateBagCountRequest) request);
                }
            }
        }
    }

    /*==================================== 处理请求结果 =====================================================*/

    private void showLoadingDialog() {
        // Reuses one dialog for the fragment's life; onDestroy dismisses it and sets it to null.
        if (loadingDialog == null) {
            loadingDialog = new LoadingAnimDialog(this.context);
        }

        loadingDialog.show();
    }

    /**
     * Only hides the dialog; the instance stays for the next showLoadingDialog.
     */
    private void hideLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.hide();
        }
    }

    /**
     * Set only by handleQuerySuccess and handleRequestError, to mark that the next query reply
     * answers a pre-load fetch.
     */
    private void setPreLoading(boolean pre) {
        preLoading = pre;
    }

    private boolean isPreLoading() {
        return preLoading;
    }

    /**
     * 解析查询购物车返回的数据。
     *
     * @param event 返回的事件对象。
     */
    private void parseQueryResponse(APIEvent event) {
        // A missing response or empty data leaves CartManager unchanged, so the caller then
        // rebuilds from the structure it already held.
        MtopTradeQueryBagListResponse result = event.getResponse(MtopTradeQueryBagListResponse.class);
        if (result == null) {
            return;
        }

        String queryResult = result.getData();
        if (queryResult == null || queryResult.length() <= 0) {
            return;
        }

        // The data string is parsed with fastjson and handed to CartManager's parse module; the
        // structure read by buildCartStructure comes from there.
        CartManager.getInstance().getParseModule().parse(JSONObject.parseObject(queryResult));
    }

    /**
     * Copies CartManager's current structure into the three view fields. With no structure, body
     * and footer become null while the previous header stays.
     */
    private void buildCartStructure() {
        CartStructure structure = CartManager.getInstance().getCartStructureData();
        if (structure != null) {
            // The header is copied into a fresh CartTabComponent instead of keeping the
            // structure's own object.
            CartTabComponent newHeadData = new CartTabComponent();
            newHeadData.setAll(structure.getHeader());
            this.headerData = newHeadData;
            // 定义body部分的数据
            List<CartComponent> bodyDatas = structure.getBody();
            this.bodyItems = componentHolder.getBodyDatas(bodyDatas);
            // While more pages remain, the builder appends a component to the end of the body
            // before bodyItems is rebuilt from it.
            if (!CartManager.getInstance().isEndPage()) {
                // 数据未加载完时在body末尾追加组件
                componentHolder.addComponentAtEndOfBody(bodyDatas);
                this.bodyItems = componentHolder.getBodyDatas(bodyDatas);
            } else {
                this.bodyItems = componentHolder.getBodyDatas(bodyDatas);
            }
            // Footer components are used as they are, without conversion.
            this.footerData = structure.getFooter();
        } else {
            // A null body makes updateBodyList show the empty-cart tip on the next refresh.
            this.bodyItems = null;
            this.footerData = null;
        }
    }

    /**
     * Counts body components through the view builder, not rows, and returns true only above 15;
     * exactly 15 still triggers another fetch.
     */
    private boolean isBodyOverLimit() {
        // body中的组件数量是否超过预设值
        boolean result = false;

        if (componentHolder != null && bodyItems != null) {
            int totalCount = componentHolder.getBodyComponentNum(bodyItems);
            // A missing builder or body counts as not over the limit, which the callers treat as a
            // reason to fetch again.
            if (totalCount > 15) {
                result = true;
            }
        }

        return result;
    }

    /**
     * 显示加载中并重新查询购物车数据。
     */
    private void reloadCartPage() {
        // Unlike queryBagList alone, this shows the loading page before querying, so repeated page
        // fetches keep the spinner visible.
        boolean isReady = CartManager.getInstance() != null && loadPage != null;
        if (isReady) {
            loadPage.showLoading();
            queryBagList();
        }
    }

    /**
     * 收集购物车中的所有失效商品。
     *
     * @return 收集到的所有失效商品条目集合，没有时返回 `NULL` 。
     */
    private List<GoodsCellViewComponent> collectInvalidItems() {

        // Invalid goods are taken from all of CartManager's cart components, not from bodyItems,
        // so they include goods not currently in the list.
        List<GoodsCellComponent> invalidComponents =
                componentHolder.getInvalidDatas(CartManager.getInstance().getAllCartComponents());

        if (invalidComponents != null && invalidComponents.size() > 0) {
            List<GoodsCellViewComponent> targetComponents = new ArrayList<GoodsCellViewComponent>(invalidComponents.size());
            for (GoodsCellComponent srcConponent : invalidComponents) {
                // 根据业务模型对象生成对应的UI组件对象；并指定其子组件；
                GoodsCellViewComponent targetComponent = new GoodsCellViewComponent();

                // Each wrapper gets the same item, item info, quantity and sku children as the
                // source cell, so the invalid rows share those component objects.
                targetComponent.setItemComponent(srcConponent.getItemComponent());
                targetComponent.setItemInfoComponent(srcConponent.getItemInfoComponent());
                targetComponent.setQuantityComponent(srcConponent.getQuantityComponent());
                targetComponent.setSkuComponent(srcConponent.getSkuComponent());

                targetComponents.add(targetComponent);
            }

            return targetComponents;
        } else {
            return null;
        }
    }

    /**
     * 获取选中的有效商品的ItemComponent组成一个集合。
     *
     * @param srcComponents 列表数据。
     *
     * @return 选中的有效商品集合，没有时返回空集合。
     */
    public List<CartComponent> getCheckedGoodsComponent(List<CartComponent> srcComponents) {
        // Returns a new list of the inner ItemComponent2 objects, never null; srcComponents must
        // not be null, which is why callers check bodyItems first.
        List<CartComponent> targetComponents = new ArrayList<CartComponent>();
        GoodsCellComponent goodsCellComponent;
        ItemComponent2 itemComponent;

        for (CartComponent component : srcComponents) {
            if (component instanceof GoodsCellComponent) {
                goodsCellComponent = (GoodsCellComponent) component;
                itemComponent = goodsCellComponent.getItemComponent();
                if (itemComponent != null && itemComponent.isChecked() && itemComponent.isValid()) {
                    // Only goods cells whose item is both checked and valid are taken; the other
                    // component types are skipped.
                    targetComponents.add(goodsCellComponent.getItemComponent());
                }
            }
        }

        return targetComponents;
    }

    /**
     * 获取目标商品所在分组中选中的有效商品组成一个集合。
     *
     * @param srcComponents         源列表组件集合。
     * @param containItemComponent  目标指定商品。
     *
     * @return 目标商品所在分组中选中的有效商品集合；分组后没有遇到下一个分界组件时返回 `NULL` 。
     */
    private List<CartComponent> collectShopItems(List<CartComponent> srcComponents, ItemComponent2 containItemComponent) {

        // Walks the list in groups that start at each BundleComponent, keeping checked, valid
        // items until the group with the given id ends.
        if (containItemComponent == null) {
            return null;
        } else {
            List<CartComponent> targetComponents = new ArrayList<CartComponent>();
            boolean find = false;
            for (CartComponent srcConponent : srcComponents) {
                ItemComponent2 targetComponent;

                // Example: Bundle A, x (checked), t (checked, the target), Bundle B. At Bundle B
                // find is true, so x and t are returned.
                if (srcConponent instanceof BundleComponent) {
                    // 遇到分界组件时，已命中则返回当前分组
                    if (find) {
                        // Returning at the next boundary means items of the following group are
                        // never mixed in.
                        return targetComponents;
                    }

                    // 没有命中时，重置中间存储容器，开始收集新的分组
                    targetComponents = new ArrayList<CartComponent>();
                    continue;
                } else if (srcConponent instanceof GoodsCellComponent) {
                    targetComponent = ((GoodsCellComponent) srcConponent).getItemComponent();
                } else {
                    continue;
                }

                // Unchecked or invalid items are skipped before the id test, so an unchecked
                // target never sets find and its group is never returned.
                if (targetComponent == null || !targetComponent.isChecked() || !targetComponent.isValid()) {
                    continue;
                }

                targetComponents.add(targetComponent);
                // getId must not be null for checked, valid items, since it is dereferenced here.
                if (targetComponent.getId().equals(containItemComponent.getId())) {
                    find = true;
                }
            }

            // Reached when the list ends before another BundleComponent follows the matching
            // group, or when there is no match.
            return null;
        }
    }

    /**
     * 构造一个跳转到找相似页面的Url链接。<br>
     * invalidItems参数中目标商品放在首位，其后先放目标商品之后的失效商品，再放之前的失效商品，最多追加9个。
     *
     * @param basedUrl              原始的URL链接；
     * @param shouldSimilarComponent     要查找相似商品的目标商品条目对象；
     *
     * @return 组合后的URL字符串。
     */
    private String buildSimilarUrl(String basedUrl, ItemComponent2 shouldSimilarComponent) {

        // A base URL without a query gets a question mark; one that already ends in an ampersand
        // gets nothing; any other gets an ampersand.
        StringBuilder similarUrl = new StringBuilder(basedUrl);
        // 添加参数分隔符
        if (similarUrl.indexOf("?") < 0) {
            similarUrl.append("?");
        } else if (similarUrl.charAt(similarUrl.length() - 1) != '&') {
            similarUrl.append("&");
        }

        // The target's param id always comes first, whether or not the target appears among the
        // collected invalid goods.
        similarUrl.append("invalidItems=");
        // 把当前选中的商品添加到头部，注意末尾有个逗号分隔符
        similarUrl.append(shouldSimilarComponent.getInvalidItemParamId()).append(",");

        // The order is built from the invalid goods gathered from CartManager, so it follows their
        // order there, not the list order.
        List<GoodsCellViewComponent> goodsList = collectInvalidItems();
        if (goodsList == null || goodsList.size() <= 0) {
            return similarUrl.toString();
        } else {
            List<String> beforeList = new ArrayList<String>();
            List<String> afterList = new ArrayList<String>();

            boolean find = false;
            String paramId;
            // Goods without an item or id are skipped; the target's own entry marks the split
            // between goods before it and goods after it.
            for (GoodsCellViewComponent cellComponent : goodsList) {
                ItemComponent2 itemComponent = cellComponent.getItemComponent();
                if (itemComponent == null || itemComponent.getId() == null) {
                    continue;
                }
                if (itemComponent.getId().equals(shouldSimilarComponent.getId())) {
                    find = true;
                    continue;
                }
                paramId = itemComponent.getInvalidItemParamId();
                // Example: invalid goods A, B, T, C, D with target T give before = A, B and after
                // = C, D.
                if (!find) {
                    beforeList.add(paramId);
                } else {
                    afterList.add(paramId);
                }
            }

            // Goods after the target are added before those ahead of it, so in the example the
            // list becomes T, C, D, A, B.
            int index = 0;
            int i = 0;
            // The counter i is shared by both loops, so at most 9 ids are added after the target
            // overall; with 12 after-goods, only the first 9 are used and no before-goods follow.
            while (i < 9 & index < afterList.size()) {
                similarUrl.append(afterList.get(index)).append(",");
                i++;
                index++;
            }

            index = 0;
            // Continues from where the after-loop stopped, filling only what is left of the 9
            // slots.
            while (i < 9 & index < beforeList.size()) {
                similarUrl.append(beforeList.get(index)).append(",");
                i++;
                index++;
            }

            // 如果是以分隔符结束的，将其删除；
            if (similarUrl.charAt(similarUrl.length() - 1) == ',') {
                // Drops the comma that each loop leaves after the last id it added.
                similarUrl.deleteCharAt(similarUrl.length() - 1);
            }

            return similarUrl.toString();

        }
    }

    /*================================================ 其他功能 ========================================================*/

    private void scheduleImageRefresh() {
        if (headView != null) {
            // Posted on the head view with a 500 ms delay; with no head view, nothing is
            // scheduled.
            headView.postDelayed(new CartRefreshRunnable(this), 500);
        }
    }

    /**
     * 刷新所有可见的视图中的图片。
     */
    private void refreshVisibleImages() {
        // Reads the fields into locals once, so the null check and the loop use the same list and
        // adapter.
        ListView csListView = this.listView;
        CartAdapter csAdapter = this.adapter;
        if (csListView == null || csAdapter == null) {
            return;
        }

        // 先修改数据；
        csAdapter.setUpdateImage(true);
        // The adapter flag is set first, so rows bound after this pass also load their images.
        int lastVisiblePosition = csListView.getLastVisiblePosition();
        int firstVisiblePosition = csListView.getFirstVisiblePosition();
        View convertView;

        // Child indexes are relative to the first visible row; with first 5 and last 9, the loop
        // visits children 0 to 4.
        for (int i = 0; i <= lastVisiblePosition - firstVisiblePosition; i++) {
            convertView = csListView.getChildAt(i);
            if (convertView == null) {
                continue;
            }

            // 遍历刷新显示的视图组件
            if (convertView instanceof CartGoodsView) {
                CartGoodsView goodsView = (CartGoodsView) convertView;
                goodsView.setUpdateImage(true);
                goodsView.showImage();
            } else if (convertView instanceof CartInvalidGoodsView) {
                CartInvalidGoodsView goodsView = (CartInvalidGoodsView) convertView;
                goodsView.setUpdateImage(true);
                goodsView.showImage();
            }
        }
    }

    private ImagePoolBinder createImageBinder() {
        // Every binder the fragment creates uses the same arguments, so the one made after a
        // rotation matches the first.
        return new ImagePoolBinder("CartFragment", APadApplication.me(), 1, 2);
    }

    /*============================================= 销毁对象 =====================================================*/

    @Override
    public void onDestroy() {
        // 去除页面切换的侦听
        APadApplication.me().unregisterEventListener(this);

        // 去除列表滚动的侦听
        if (this.listView != null) {
            // The scroll listener is cleared before the list reference is dropped, so it cannot
            // call back into a fragment being destroyed.
            this.listView.setOnScrollListener(null);
            this.listView = null;
        }

        // 清除图片管理器
        if (imageBinder != null) {
            // Each resource is released and then set to null, so a second call or a late callback
            // finds nothing to act on.
            imageBinder.destroy();
            imageBinder = null;
        }

        // 销毁数据适配器对象信息
        if (adapter != null) {
            // The adapter is destroyed after the binder it was built with.
            adapter.destroy();
            adapter = null;
        }

        // 清除提示对象
        if (loadingDialog != null) {
            // The dialog is dismissed here, not just hidden as elsewhere, because it is not
            // reused.
            loadingDialog.dismiss();
            loadingDialog = null;
        }

        // 释放组件工具持有的数据
        if (componentHolder != null) {
            // After this, componentHolder is null, so isBodyOverLimit and the build methods must
            // not run again on this instance.
            componentHolder.free();
            componentHolder = null;
        }

        // 清除购物车界面刷新的观察者注册；
        if (cartObservable != null) {
            // The observers are removed by the same event names they were added with in
            // onViewCreated.
            cartObservable.removeObserver("cartchecksuccess", successObserver);
            cartObservable.removeObserver("cartcheckerror", errorObserver);
            cartObservable = null;
        }

        if (couponDialog != null) {
            couponDialog.destroy();
            couponDialog = null;
        }

        // Dropping these references means any later call that needs the context or list data fails
        // instead of using stale state.
        context = null;
        headerData = null;
        bodyItems = null;
        footerData = null;
        countChangedItem = null;
        successObserver = null;
        errorObserver = null;

        // Listeners are detached from the views so their callbacks no longer point at this
        // fragment.
        if (headView != null) {
            headView.setOnHeadActionListener(null);
        }

        if (footerView != null) {
            footerView.setOnGoToPayClickListener(null);
        }

        // 清除购物车状态对象信息
        CartManager.getInstance().free();
        // Uninjecting happens before the super call, after every use of the injected views above.
        SimpleInjector.uninjectAll(this);
        super.onDestroy();
    }

    /*================================== 页面切换相应函数 ==========================================*/

    /**
     * 页面切换响应。<br>
     * 当前页面为购物车且由其他页面切换而来时，重新加载购物车数据。
     *
     * @param event 事件通知对象；
     */
    public void onPageChange(FragmentSwitchEvent event) {
        // 判断自己是否在前台
        if (XRouter.getCurrentPage() != null
                && XRouter.getCurrentPage() == this) {

            // Events without a source fragment are ignored, so only a switch from another page
            // reloads the cart.
            if (event.getFromFragment() == null) {
                return;
            }

            // firstLoad is reset so the next replies follow the first-load rules again, including
            // the full error page on failure.
            firstLoad = true;
            // The shared CartManager state is cleared before querying, so the reply is parsed into
            // a fresh structure.
            CartManager.getInstance().free();
            loadPage.showLoading();

            // 向后台重新获取数据
            queryBagList();

            if (this.listView != null) {
                // Scrolls the existing list to the top while the new data loads.
                listView.setSelection(0);
            }
        }
    }

    /**
     * 处理批量删除成功的返回。
     *
     * @param event        获取的网络请求事件
     */
    private void handleBatchDelSuccess(APIEvent event) {

        // The success toast is shown before the response is checked, so it appears even when no
        // data comes back.
        ToastHelper.showTip(R.string.cart_delete_succ_msg);

        if (event != null) {

            MtopTradeBatchDelBagResponse result = event.getResponse(MtopTradeBatchDelBagResponse.class);
            if (result == null) {
                return;
            }

            String ret = result.getData();
            if (ret == null) {
                return;
            }

            // The reply contains updated cart data, which is parsed into CartManager just like a
            // query reply.
            CartManager.getInstance().getParseModule().parse(JSONObject.parseObject(ret));
            buildCartStructure();
            // 成功后刷新视图组件
            if (isBodyOverLimit() || CartManager.getInstance().isEndPage()) {
                // The body is redrawn when it still has more than 15 components or all pages are
                // loaded; otherwise another page is queried without showing the loading page.
                refreshAll(true);
            } else {
                queryBagList();
            }
            // 是否清空缓存
            if (CartManager.getInstance().allowClearCache()) {
                // The query cache is cleared after the refresh decision and only when CartManager
                // allows it.
                CartManager.getInstance().removeAllCartQueryCache();
            }
        }
    }

    /**
     * 处理批量加入收藏夹成功的返回。
     *
     * @param event    获取的网络请求事件
     */
    private void handleBagToFavorSuccess(APIEvent event) {

        // Mirrors handleBatchDelSuccess: toast first, then parse, rebuild, and either refresh or
        // fetch more.
        ToastHelper.showTip(R.string.cart_add_to_favor_succ_msg);

        if (event != null) {

            MtopTradeBagToFavorResponse result = event.getResponse(MtopTradeBagToFavorResponse.class);
            if (result == null) {
                return;
            }

            String ret = result.getData();
            if (ret == null) {
                return;
            }

            // The reply's data replaces CartManager's structure, so the moved goods disappear once
            // the body is rebuilt.
            CartManager.getInstance().getParseModule().parse(JSONObject.parseObject(ret));
            buildCartStructure();
            // 成功后刷新视图组件
            if (isBodyOverLimit() || CartManager.getInstance().isEndPage()) {
                refreshAll(true);
            } else {
                // An under-filled body is topped up with a plain query, and its reply goes through
                // handleQuerySuccess.
                queryBagList();
            }
            //是否清除缓存
            if (CartManager.getInstance().allowClearCache()) {
                CartManager.getInstance().removeAllCartQueryCache();
            }
        }
    }

    /**
     * 处理更改商品数量成功的返回。
     *
     * @param event 获取的网络请求事件
     */
    private void handleUpdateCountSuccess(APIEvent event) {
        // Any early return here leaves countChangedItem set until the next count change replaces
        // it.
        if (event == null) {
            return;
        }

        MtopTradeUpdateBagCountResponse result = event.getResponse(MtopTradeUpdateBagCountResponse.class);

        if (result == null) {
            return;
        }

        String ret = result.getData();
        if (ret == null) {
            return;
        }

        // Unlike deletes, a count update never fetches more pages; it redraws from the parsed
        // reply.
        CartManager.getInstance().getParseModule().parse(JSONObject.parseObject(ret));
        buildCartStructure();

        // 成功后更新购物车视图组件;
        refreshAll(false);
        // Cleared only after a parsed success, so a failure that arrives later cannot reset an
        // item that has already been updated.
        countChangedItem = null;
    }

    private void showEmptyTip() {
        // The tip uses the loading page's error view with its own icon, so it replaces the list
        // until the next refresh with rows.
        String message = APadApplication.getInstance().getResources().getString(R.string.cart_empty_tip);
        loadPage.showError(LoadPage.errorIcon4, message);
    }

    /**
     * Static accessors expose private state and actions to code outside the instance, taking the
     * fragment explicitly; each assumes the fragment is not null.
     */
    public static CartAdapter getAdapter(CartFragment fragment) {
        return fragment.adapter;
    }

    public static ListView getListView(CartFragment fragment) {
        return fragment.listView;
    }

    /**
     * Returns the request flag, which this class only ever clears.
     */
    public static boolean isLoading(CartFragment fragment) {
        return fragment.loading;
    }

    /**
     * The only way the loading flag becomes true; the success and error paths set it back to
     * false.
     */
    public static void setLoading(CartFragment fragment, boolean loading) {
        fragment.loading = loading;
    }

    public static void showLoadingDialog(CartFragment fragment) {
        fragment.showLoadingDialog();
    }

    public static void queryBagList(CartFragment fragment) {
        fragment.queryBagList();
    }

    /**
     * Same as queryBagList(fragment): it queries without showing the loading page, unlike
     * reloadCartPage.
     */
    public static void reloadCart(CartFragment fragment) {
        fragment.queryBagList();
    }

    /**
     * Runs refreshVisibleImages, which returns at once if the list or adapter has already been
     * released.
     */
    public static void refreshImages(CartFragment fragment) {
        fragment.refreshVisibleImages();
    }
}
