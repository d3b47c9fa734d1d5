/*
 * Shows a product's reviews in six tabs (all, good, normal, bad, appended and picture reviews),
 * each with its own request, adapter, ListDataLogic and ListRichView; tab indices 0 to 5 line up
 * across the parallel arrays built in initRateTabs. The constructor inflates the layout, builds
 * the six paging pipelines on one shared GoodsRatesBusiness and registers the listeners. Nothing
 * loads until show() supplies a model, sets mGoodsId and loads whichever tab is current. Tab
 * clicks, tag clicks and show() all go through setCurRateTabs plus one of the getXxxRate loaders,
 * which reset that tab's list and request a page. Results return as business events, and the
 * request's rate type in each event picks the tab whose counts, auto-load, empty-state text or
 * retry tip is updated; onDetachedFromWindow releases everything.
 */
package com.taobao.apad.goods.ui.view;

import android.content.Context;
import android.taobao.listview.ListRichView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.apad.R;
import com.taobao.apad.business.GoodsRatesBusiness;
import com.taobao.apad.core.APadApplication;
import com.taobao.apad.goods.helper.GoodsRateListAdapter;
import com.taobao.apad.goods.model.vo.GoodsCommentVO;
import com.veltara.apirequest.ApiResultX;
import com.veltara.datalogic.ListDataLogic;
import com.veltara.framework.XListRichViewLogicSettings;
import com.veltara.framework.annotation.Happen;
import com.veltara.framework.event.IBusinessListener;
import com.veltara.framework.event.LogicEvent;
import com.veltara.injector.InjectView;
import com.veltara.injector.SimpleInjector;
import com.veltara.utils.Parameter;

import cyvolor.mtop.wdetail.getItemRates.MtopWdetailGetItemRatesRequest;
import cyvolor.mtop.wdetail.getItemRates.MtopWdetailGetItemRatesResponse;
import cyvolor.mtop.wdetail.getItemRates.MtopWdetailGetItemRatesResponseData;

import unnamed.GoodsPriceUtils;
import unnamed.SkuGoodsModel;
import unnamed.UtLogger;

public class GoodsRateView extends LinearLayout{
    /**
     * Comment data of the current model; only its tagList is used here, to fill tagsLayout in
     * show().
     */
    private GoodsCommentVO mCommentInfo;
    private Context mContext;
    /**
     * Paging logic for tab 0. Unlike the other five, getAllRate replaces it with a fresh instance
     * whenever the tag expression changes, and the first-page listener reads the per-type counts
     * from its API result.
     */
    ListDataLogic allRateDataLogic ;
    ListDataLogic goodRateDataLogic;
    ListDataLogic normalRateDataLogic ;
    ListDataLogic badRateDataLogic ;
    ListDataLogic traceRateDataLogic;
    private ListDataLogic picsRateDataLogic;
    @InjectView(R.id.ll_all_rate)
    LinearLayout                     allLayout;
    @InjectView(R.id.tv_all_rate)
    TextView                         allRate;
    @InjectView(R.id.tv_all_rate_count)
    TextView                         allRateCount;
    @InjectView(R.id.ll_good_rate)
    LinearLayout                     goodLayout;
    @InjectView(R.id.tv_good_rate)
    TextView                         goodRate;
    @InjectView(R.id.tv_good_rate_count)
    TextView                         goodRateCount;
    @InjectView(R.id.ll_normal_rate)
    LinearLayout                     normalLayout;
    @InjectView(R.id.tv_normal_rate)
    TextView                         normalRate;
    @InjectView(R.id.tv_normal_rate_count)
    TextView                         normalRateCount;
    @InjectView(R.id.ll_bad_rate)
    LinearLayout                     badLayout;
    @InjectView(R.id.tv_bad_rate)
    TextView                         badRate;
    @InjectView(R.id.tv_bad_rate_count)
    TextView                         badRateCount;
    @InjectView(R.id.ll_trace_rate)
    LinearLayout                     traceLayout;
    @InjectView(R.id.tv_trace_rate)
    TextView                         traceRate;
    @InjectView(R.id.tv_trace_rate_count)
    TextView                         traceRateCount;
    @InjectView(R.id.ll_pics_rate)
    LinearLayout                     picsLayout;
    @InjectView(R.id.tv_pics_rate)
    TextView                         picsRate;
    @InjectView(R.id.tv_pics_rate_count)
    TextView                         picsRateCount;
    /**
     * Tab title views in tab-index order 0 to 5. rateCountTabs and listviews use the same order,
     * so one index selects a tab's title, count label and list together.
     */
    private TextView[]               rateTabs;
    private TextView[]               rateCountTabs;
    @InjectView(R.id.vw_all_rate)
    ListRichView                     allRateList;
    @InjectView(R.id.vw_good_rate)
    ListRichView                     goodRateList;
    @InjectView(R.id.vw_normal_rate)
    ListRichView                     normalRateList;
    @InjectView(R.id.vw_bad_rate)
    ListRichView                     badRateList;
    @InjectView(R.id.vw_trace_rate)
    ListRichView                     traceRateList;
    @InjectView(R.id.vw_pics_rate)
    ListRichView                     picsRateList;
    private ListRichView[]           listviews;
    /**
     * Per-type review counts as strings, taken from the latest successful first page held by
     * allRateDataLogic; passed to initRateCount and set to null on detach.
     */
    String                           feedGoodCount;
    String                           feedNormalCount;
    String                           feedBadCount;
    String                           feedTraceCount;
    String                           feedPicCount;

    /**
     * Single empty-state text shared by all six tabs. A tab shows it while hiding its own list,
     * and every loader hides it again before requesting data.
     */
    @InjectView(R.id.tv_default_info)
    TextView       defaultText;

    /**
     * Request carried by the most recent business event; its rate type decides which tab the
     * handlers update, and a null rate type is routed to the all-reviews tab.
     */
    MtopWdetailGetItemRatesRequest   rateRequest;
    /**
     * Request for the all-reviews tab. It is never given a rate type here, which is why the
     * handlers map a null type to tab 0. Its expression field holds the current tag filter.
     */
    private MtopWdetailGetItemRatesRequest   arateRequest;
    private MtopWdetailGetItemRatesRequest   grateRequest;
    private MtopWdetailGetItemRatesRequest   nrateRequest;
    private MtopWdetailGetItemRatesRequest   brateRequest;
    private MtopWdetailGetItemRatesRequest   trateRequest;
    private MtopWdetailGetItemRatesRequest   picsRequest;

    private GoodsRateListAdapter     rateAdapter;
    private GoodsRateListAdapter     grateAdapter;
    private GoodsRateListAdapter     nrateAdapter;
    private GoodsRateListAdapter     brateAdapter;
    private GoodsRateListAdapter     trateAdapter;
    private GoodsRateListAdapter     picsAdapter;

    /**
     * One business object serves all six data logics. Every listener registered in initEvents
     * therefore receives events from every tab and must read the event's request to tell them
     * apart.
     */
    private GoodsRatesBusiness goodsRateBusiness = new GoodsRatesBusiness();

    /**
     * API code that the data-error handler treats as "no reviews for this filter". For this code
     * it shows the empty state rather than the retry tip.
     */
    private static final String      ERROR_CODE_NO_RATE = "NO_RATES";
    /**
     * Length of each tab array, giving valid indices 0 to 5.
     */
    private static final int         MAX_TAB_NUMS       = 6;
    /**
     * Last model passed to show(). It is compared by reference, so repeated calls with the same
     * object only make the view visible and do not reload.
     */
    private SkuGoodsModel mVOCache;

    String mGoodsId;

    /**
     * 当前评价标签的序号：0序号从0到5分别对应全部评价、好评、中评、差评、追加评价、图片评价标签显示的评价列表
     */
    int                              currentRateTabIndex;

    public GoodsRateView(Context context) {
        this(context, null);
    }

    public GoodsRateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The order of the three calls matters. initView fills the injected view fields, initData puts
     * those views into arrays and binds them to data logics, and initEvents attaches listeners to
     * the same views.
     */
    public GoodsRateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        mContext = context;
        initView();
        initData();
        initEvents();
    }

    private void initView() {
        // The layout is inflated with this view as parent and attached at once. The injector then
        // assigns every @InjectView field, including tagsLayout, which is declared near the end of
        // the class.
        SimpleInjector.injectViewMembers(this, LayoutInflater.from(mContext).inflate(R.layout.good_rate_layout, this, true));
    }

    private void initData() {
        initRateTabs();
        initGoodsRateData();
    }

    private void initEvents() {
        initRateTabEvents();
        // The handler reads the counts from allRateDataLogic's stored result, not from the event.
        // Whichever logic fired it, the counts shown come from the all-reviews tab's latest
        // response.
        goodsRateBusiness.addListener(new IBusinessListener<LogicEvent.FirstPageSuccessEvent>() {

            @Override
            public void onHappen(LogicEvent.FirstPageSuccessEvent event) {
                ApiResultX result = allRateDataLogic.getApiResult();
                // isSuccess and isApiSuccess are checked in turn; if either is false, the previous
                // counts and labels stay as they were.
                if (null != result && result.isSuccess()) {
                    if (result.isApiSuccess()) {
                        // The response body is cast to the item-rates response. Its data supplies
                        // the good, normal, bad, append and picture counts, passed to
                        // initRateCount in that order.
                        MtopWdetailGetItemRatesResponseData data = ((MtopWdetailGetItemRatesResponse) result.data).getData();
                        feedGoodCount = data.getFeedGoodCount();
                        feedNormalCount = data.getFeedNormalCount();
                        feedBadCount = data.getFeedBadCount();
                        feedTraceCount = data.getFeedAppendCount();
                        feedPicCount = data.getFeedPicCount();
                        // 更新初始界面评价数量
                        initRateCount(feedGoodCount, feedNormalCount, feedBadCount, feedTraceCount,
                                feedPicCount);
                    }
                }
            }
        });
        goodsRateBusiness.addListener(new IBusinessListener<LogicEvent.PageSuccessEvent>() {
            @Override
            public void onHappen(LogicEvent.PageSuccessEvent event) {
                // A page arrived for some tab; the rate type of its request selects which list may
                // auto-load further pages.
                rateRequest = (MtopWdetailGetItemRatesRequest) event.getRequest();
                enableAutoLoad(rateRequest.getRateType());
            }
        });

        goodsRateBusiness.addListener(new IBusinessListener<LogicEvent.DataErrorEvent>() {
            @Override
            @Happen(stopPropagation = true)
            public void onHappen(LogicEvent.DataErrorEvent event) {
                // Data errors pass the API code along, so setDefaultTip(String, String) can tell a
                // no-reviews answer from a real failure.
                rateRequest = (MtopWdetailGetItemRatesRequest) event.getRequest();
                String errorCode = event.getApiCode();
                setDefaultTip(rateRequest.getRateType(), errorCode);

            }
        });

        goodsRateBusiness.addListener(new IBusinessListener<LogicEvent.PageFailureEvent>() {
            @Override
            @Happen(stopPropagation = true)
            public void onHappen(LogicEvent.PageFailureEvent event) {
                // A page failure shows the retry tip on the tab matching the request and records
                // an availability error tagged with the goods id.
                rateRequest = (MtopWdetailGetItemRatesRequest) event.getRequest();
                setDefaultTip(rateRequest.getRateType());
                UtLogger.errorAvailability(R.string.ut_detail,"evaluate_details_load_fail" ,"Details of the evaluation failed to load", mGoodsId);
            }
        });
        goodsRateBusiness.addListener(new IBusinessListener<LogicEvent.ViewEndEvent>() {

            @Override
            public void onHappen(LogicEvent.ViewEndEvent event) {
                // Fired when a tab's list reaches its end. enableDefaultTip switches to the empty
                // state if that tab's total is zero and turns auto-load off.
                rateRequest = (MtopWdetailGetItemRatesRequest) event.getRequest();
                enableDefaultTip(rateRequest.getRateType());

            }
        });

        allRateList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A click on a row with id -1 makes this tab's logic request its next page; clicks
                // with any other id are ignored.
                if (id == -1 && allRateDataLogic != null) {
                    allRateDataLogic.nextPage();
                }
            }
        });

        goodRateList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same next-page rule as the all-reviews list, applied to the good-review logic.
                if (id == -1 && goodRateDataLogic != null) {
                goodRateDataLogic.nextPage();
                }
            }
        });

        normalRateList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same next-page rule, for the normal-review logic.
                if (id == -1 && normalRateDataLogic != null) {
                    normalRateDataLogic.nextPage();
                }
            }
        });

        badRateList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same next-page rule, for the bad-review logic.
                if (id == -1 && badRateDataLogic != null) {
                    badRateDataLogic.nextPage();
                }
            }
        });

        traceRateList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same next-page rule, for the appended-review logic.
                if (id == -1 && traceRateDataLogic != null) {
                    traceRateDataLogic.nextPage();
                }
            }
        });

        picsRateList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same next-page rule, for the picture-review logic.
                if (id == -1 && picsRateDataLogic != null) {
                    picsRateDataLogic.nextPage();
                }
            }
        });
    }

    /**
     * 初始化评价切换view
     */
    private void initRateTabs() {
        // Fills the three arrays in a fixed order: 0 all, 1 good, 2 normal, 3 bad, 4 appended, 5
        // pictures. The indices passed by the tab click handlers and the switch in show() rely on
        // this order.
        rateTabs = new TextView[MAX_TAB_NUMS];
        rateTabs[0] = allRate;
        rateTabs[1] = goodRate;
        rateTabs[2] = normalRate;
        rateTabs[3] = badRate;
        rateTabs[4] = traceRate;
        rateTabs[5] = picsRate;
        rateCountTabs = new TextView[MAX_TAB_NUMS];
        rateCountTabs[0] = allRateCount;
        rateCountTabs[1] = goodRateCount;
        rateCountTabs[2] = normalRateCount;
        rateCountTabs[3] = badRateCount;
        rateCountTabs[4] = traceRateCount;
        rateCountTabs[5] = picsRateCount;
        listviews = new ListRichView[MAX_TAB_NUMS];
        listviews[0] = allRateList;
        listviews[1] = goodRateList;
        listviews[2] = normalRateList;
        listviews[3] = badRateList;
        listviews[4] = traceRateList;
        listviews[5] = picsRateList;
        // Tab 0 is selected at start, so its title and count turn red and its list becomes
        // visible. The other lists keep whatever visibility the layout gives them.
        currentRateTabIndex = 0;

        rateTabs[currentRateTabIndex].setTextColor(getResources().getColor(R.color.red));
        rateCountTabs[currentRateTabIndex].setTextColor(getResources().getColor(R.color.red));
        listviews[currentRateTabIndex].setVisibility(View.VISIBLE);
    }

    private void initGoodsRateData() {
        // Every request asks for 10 items per page with hasRateContent "1" and hasPic 1. Only the
        // rate type differs, and the all request has none. The goods id is added later by each
        // loader.
        arateRequest = new MtopWdetailGetItemRatesRequest();
        arateRequest.setPageSize(10);
        arateRequest.setHasRateContent("1");
        arateRequest.setHasPic(1);

        grateRequest = new MtopWdetailGetItemRatesRequest();
        grateRequest.setPageSize(10);
        // Good-review request, rate type "1".
        grateRequest.setRateType(GoodsRateType.GOODRATE.getRateType());
        grateRequest.setHasRateContent("1");
        grateRequest.setHasPic(1);

        nrateRequest = new MtopWdetailGetItemRatesRequest();
        nrateRequest.setPageSize(10);
        // Normal-review request, rate type "0".
        nrateRequest.setRateType(GoodsRateType.NORMALRATE.getRateType());
        nrateRequest.setHasRateContent("1");
        nrateRequest.setHasPic(1);

        brateRequest = new MtopWdetailGetItemRatesRequest();
        brateRequest.setPageSize(10);
        // Bad-review request, rate type "-1".
        brateRequest.setRateType(GoodsRateType.BADRATE.getRateType());
        brateRequest.setHasRateContent("1");
        brateRequest.setHasPic(1);

        trateRequest = new MtopWdetailGetItemRatesRequest();
        trateRequest.setPageSize(10);
        // Appended-review request, rate type "2".
        trateRequest.setRateType(GoodsRateType.TRACERATE.getRateType());
        trateRequest.setHasRateContent("1");
        trateRequest.setHasPic(1);

        picsRequest = new MtopWdetailGetItemRatesRequest();
        picsRequest.setPageSize(10);
        // Picture-review request, rate type "3".
        picsRequest.setRateType(GoodsRateType.PICSRATE.getRateType());
        picsRequest.setHasRateContent("1");
        picsRequest.setHasPic(1);

        // Six adapters share one item layout, so each tab keeps its own rows while another tab is
        // shown.
        rateAdapter = new GoodsRateListAdapter(mContext, R.layout.goods_rate_list_item_layout);
        grateAdapter = new GoodsRateListAdapter(mContext, R.layout.goods_rate_list_item_layout);
        nrateAdapter = new GoodsRateListAdapter(mContext, R.layout.goods_rate_list_item_layout);
        brateAdapter = new GoodsRateListAdapter(mContext, R.layout.goods_rate_list_item_layout);
        trateAdapter = new GoodsRateListAdapter(mContext, R.layout.goods_rate_list_item_layout);
        picsAdapter = new GoodsRateListAdapter(mContext, R.layout.goods_rate_list_item_layout);

        // Each tab's logic binds that tab's own list and adapter.
        allRateDataLogic = buildListDataLogic(allRateList, rateAdapter);

        goodRateDataLogic = buildListDataLogic(goodRateList, grateAdapter);

        normalRateDataLogic = buildListDataLogic(normalRateList, nrateAdapter);

        badRateDataLogic = buildListDataLogic(badRateList, brateAdapter);

        traceRateDataLogic = buildListDataLogic(traceRateList, trateAdapter);

        picsRateDataLogic = buildListDataLogic(picsRateList,picsAdapter);
    }

    /**
     * Builds one paging pipeline. The settings name the request keys pageNo and pageSize and the
     * response keys rateList and total, fix the page size at 10 to match the requests, and bind
     * the given adapter and list. Every logic is created from arateRequest; the per-tab loaders
     * then hand over their own request through resetListDataLogicRequest before loading.
     */
    private ListDataLogic buildListDataLogic(ListRichView listViwe, GoodsRateListAdapter adapter) {
        XListRichViewLogicSettings settings = new XListRichViewLogicSettings();
        settings.application = APadApplication.getInstance();
        settings.setCurrentPageKey("pageNo");
        settings.setPageSizeKey("pageSize");
        settings.setResultListKey("rateList");
        settings.setTotalNumKey("total");
        settings.setPageSize(10);
        settings.setAdapter(adapter);
        settings.setListRichView(listViwe);
        ListDataLogic dataLogic = goodsRateBusiness.getListDataLogic(arateRequest, settings);
        // Each logic gets its own new, empty Parameter.
        dataLogic.setParam(new Parameter());
        allRateList.enableAutoLoad(false);
        return dataLogic;
    }

    /**
     * 点击切换标签：
     */
    final void setCurRateTabs(int tabIndex) {
        // Indices outside 0 to 5 are ignored; for example, 6 returns with nothing changed.
        if (tabIndex < 0 || tabIndex > rateTabs.length - 1) {
            return;
        }
        // The old tab is turned black and its list hidden before the new tab is styled. When
        // tabIndex equals the current index the second step wins, so the tab stays red and
        // visible.
        rateTabs[currentRateTabIndex].setTextColor(getResources().getColor(R.color.black));
        rateCountTabs[currentRateTabIndex].setTextColor(getResources().getColor(R.color.black));
        listviews[currentRateTabIndex].setVisibility(View.GONE);

        rateTabs[tabIndex].setTextColor(getResources().getColor(R.color.red));
        rateCountTabs[tabIndex].setTextColor(getResources().getColor(R.color.red));
        listviews[tabIndex].setVisibility(View.VISIBLE);

        // show() reads this index to decide which tab to load for a new model, and the tag
        // callback reads it to decide whether to switch.
        currentRateTabIndex = tabIndex;
    }

    private void initRateTabEvents() {
        // Each tab click selects its tab, reloads it for mGoodsId and clears the tag selection.
        // The all-reviews tab passes a null expression, which drops any tag filter.
        allLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                setCurRateTabs(0);
                getAllRate(mGoodsId, null);
                tagsLayout.resetTagCheckStatus();
            }
        });
        goodLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                setCurRateTabs(1);
                getGoodRate(mGoodsId);
                (tagsLayout).resetTagCheckStatus();
            }
        });
        normalLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                setCurRateTabs(2);
                getNormalRate(mGoodsId);
                (tagsLayout).resetTagCheckStatus();
            }
        });
        badLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                setCurRateTabs(3);
                getBadRate(mGoodsId);
                (tagsLayout).resetTagCheckStatus();
            }
        });
        traceLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurRateTabs(4);
                getTraceRate(mGoodsId);
                (tagsLayout).resetTagCheckStatus();
            }
        });

        picsLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurRateTabs(5);
                getPicsRate(mGoodsId);
                (tagsLayout).resetTagCheckStatus();
            }
        });
    }

    /**
     * Loads tab 0 for a goods id and an optional tag expression. If the expression equals the
     * request's current one, where the == test covers both being null, the existing logic is reset
     * to arateRequest, cleared, asked for a page and scrolled to the top. Otherwise the expression
     * is stored and a new adapter and logic are built. For example, with the expression null and
     * tag "A" clicked, the else branch runs and stores "A"; a later all-tab click passes null,
     * which differs from "A", so the else branch runs again.
     */
    final void getAllRate(String auctionNumId, String expression) {
        hideDefaultText();
        arateRequest.setAuctionNumId(auctionNumId);

        if (expression == arateRequest.getExpression()
                || (expression != null && expression.equals(arateRequest.getExpression()))) {
            goodsRateBusiness.resetListDataLogicRequest(allRateList, arateRequest,
                    allRateDataLogic);
            // clear() runs before nextPage(), so rows from the previous goods id or filter are
            // dropped before the new request.
            if (allRateDataLogic != null) {
                allRateDataLogic.clear();
                allRateDataLogic.nextPage();
            }
            allRateList.scrollTo(0, 0);
        } else {
            arateRequest.setExpression(expression);
            // The new adapter and logic take over from the old ones. The new logic is tied to
            // arateRequest inside buildListDataLogic, so no reset call is made on this path.
            rateAdapter = new GoodsRateListAdapter(mContext, R.layout.goods_rate_list_item_layout);
            allRateDataLogic = buildListDataLogic(allRateList, rateAdapter);
            allRateDataLogic.nextPage();
        }
    }

    /**
     * Reloads tab 1 with grateRequest, using the same steps as the matching branch of getAllRate:
     * set the id, reset the logic's request, clear, request a page and scroll to the top.
     */
    final void getGoodRate(String auctionNumId) {
        hideDefaultText();
        grateRequest.setAuctionNumId(auctionNumId);
          goodsRateBusiness.resetListDataLogicRequest(goodRateList,
          grateRequest,goodRateDataLogic); if(goodRateDataLogic!=null){
          goodRateDataLogic.clear(); goodRateDataLogic.nextPage(); }
          goodRateList.scrollTo(0,0);
    }

    /**
     * Reloads tab 2 with nrateRequest, using the same steps as getGoodRate.
     */
    final void getNormalRate(String auctionNumId) {
        hideDefaultText();
        nrateRequest.setAuctionNumId(auctionNumId);
        goodsRateBusiness.resetListDataLogicRequest(normalRateList, nrateRequest,
                normalRateDataLogic);
        if (normalRateDataLogic != null) {
            normalRateDataLogic.clear();
            normalRateDataLogic.nextPage();
        }
        normalRateList.scrollTo(0, 0);
    }

    /**
     * Reloads tab 3 with brateRequest, using the same steps.
     */
    final void getBadRate(String auctionNumId) {
        hideDefaultText();
        brateRequest.setAuctionNumId(auctionNumId);
        goodsRateBusiness.resetListDataLogicRequest(badRateList, brateRequest, badRateDataLogic);
        if (badRateDataLogic != null) {
            badRateDataLogic.clear();
            badRateDataLogic.nextPage();
        }
        badRateList.scrollTo(0, 0);
    }

    /**
     * Reloads tab 4 with trateRequest, using the same steps.
     */
    final void getTraceRate(String auctionNumId) {
        hideDefaultText();
        trateRequest.setAuctionNumId(auctionNumId);
        goodsRateBusiness.resetListDataLogicRequest(traceRateList, trateRequest, traceRateDataLogic);
        if (traceRateDataLogic != null) {
            traceRateDataLogic.clear();
            traceRateDataLogic.nextPage();
        }
        traceRateList.scrollTo(0, 0);
    }

    /**
     * Reloads tab 5 with picsRequest, using the same steps.
     */
    final void getPicsRate(String auctionNumId){
        hideDefaultText();
        picsRequest.setAuctionNumId(auctionNumId);
        goodsRateBusiness.resetListDataLogicRequest(picsRateList,picsRequest,picsRateDataLogic);
        if(picsRateDataLogic != null){
            picsRateDataLogic.clear();
            picsRateDataLogic.nextPage();
        }
        picsRateList.scrollTo(0, 0);
    }
    /**
     * A null or empty count becomes "", so the label shows nothing. Any other text is formatted by
     * GoodsPriceUtils.formatNumber and wrapped in parentheses.
     */
    private String handleEmptyTitleString(String content) {
        content = TextUtils.isEmpty(content) ? "" : "(" + GoodsPriceUtils.formatNumber(content) + ")";
        return content;
    }
    /**
     * Expects at least five values in the order good, normal, bad, appended, pictures; fewer
     * throws ArrayIndexOutOfBoundsException. The all-reviews count label is not set here.
     */
    final void initRateCount(String... counts) {
        goodRateCount.setText(handleEmptyTitleString(counts[0]));
        normalRateCount.setText(handleEmptyTitleString(counts[1]));
        badRateCount.setText(handleEmptyTitleString(counts[2]));
        traceRateCount.setText(handleEmptyTitleString(counts[3]));
        // Only the exact string "0" hides the picture tab. Null or empty leaves it visible with an
        // empty label, and any other value shows it with the formatted count.
        if(counts[4] != null && counts[4].equals("0") == true){
            picsLayout.setVisibility(View.GONE);
        }else{
            picsRateCount.setText(handleEmptyTitleString(counts[4]));
            picsLayout.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Turns auto-load on for the matching tab only when that tab's logic reports a total above
     * zero, and off otherwise. A type matching no GoodsRateType value changes nothing. For
     * example, rateType "-1" with a total of 0 turns the bad-review list's auto-load off.
     */
    final void enableAutoLoad(String rateType) {
        if (rateType == null) {
            if (allRateDataLogic != null && allRateDataLogic.getTotalNum() > 0) {
                allRateList.enableAutoLoad(true);
            } else {
                allRateList.enableAutoLoad(false);
            }
        } else if (GoodsRateType.GOODRATE.getRateType().equals(rateType)) {
            if (goodRateDataLogic != null && goodRateDataLogic.getTotalNum() > 0) {
                goodRateList.enableAutoLoad(true);
            } else {
                goodRateList.enableAutoLoad(false);
            }
        } else if (GoodsRateType.NORMALRATE.getRateType().equals(rateType)) {
            if (normalRateDataLogic != null && normalRateDataLogic.getTotalNum() > 0) {
                normalRateList.enableAutoLoad(true);
            } else {
                normalRateList.enableAutoLoad(false);
            }
        } else if (GoodsRateType.BADRATE.getRateType().equals(rateType)) {
            if (badRateDataLogic != null && badRateDataLogic.getTotalNum() > 0) {
                badRateList.enableAutoLoad(true);
            } else {
                badRateList.enableAutoLoad(false);
            }
        } else if (GoodsRateType.TRACERATE.getRateType().equals(rateType)) {
            if (traceRateDataLogic != null && traceRateDataLogic.getTotalNum() > 0) {
                traceRateList.enableAutoLoad(true);
            } else {
                traceRateList.enableAutoLoad(false);
            }
        }else if (GoodsRateType.PICSRATE.getRateType().equals(rateType)){
            if(picsRateDataLogic != null && picsRateDataLogic.getTotalNum() > 0){
                picsRateList.enableAutoLoad(true);
            }else{
                picsRateList.enableAutoLoad(false);
            }
        }
    }

    /**
     * 设置无评价属的情况下的表现，背景和默认文案
     *
     * @param rateType
     */
    final void enableDefaultTip(String rateType) {
        // In each matched branch, a total of zero hides the list and shows the no-reviews message
        // in the shared text; a total above zero leaves the list visible. Either way, the list's
        // own tip text is emptied, its tip background is set and auto-load is turned off.
        if (rateType == null) {
            if (allRateDataLogic != null && allRateDataLogic.getTotalNum() == 0) {
                allRateList.setVisibility(View.GONE);
                defaultText.setText("当前还没有评价");
                defaultText.setVisibility(View.VISIBLE);
            }
            allRateList.setDefaultTipCurrentText("");
            allRateList.setDefaultTipBackGroundResource(R.color.content_background);

            allRateList.enableAutoLoad(false);
        } else if (GoodsRateType.GOODRATE.getRateType().equals(rateType)) {
            if (goodRateDataLogic != null && goodRateDataLogic.getTotalNum() == 0) {
                goodRateList.setVisibility(View.GONE);
                defaultText.setText("当前还没有评价");
                defaultText.setVisibility(View.VISIBLE);
            }
            goodRateList.setDefaultTipCurrentText("");
            goodRateList.setDefaultTipBackGroundResource(R.color.content_background);
            goodRateList.enableAutoLoad(false);
        } else if (GoodsRateType.NORMALRATE.getRateType().equals(rateType)) {
            if (normalRateDataLogic != null && normalRateDataLogic.getTotalNum() == 0) {
                normalRateList.setVisibility(View.GONE);
                defaultText.setText("当前还没有评价");
                defaultText.setVisibility(View.VISIBLE);
            }
            normalRateList.setDefaultTipCurrentText("");
            normalRateList.setDefaultTipBackGroundResource(R.color.content_background);
            normalRateList.enableAutoLoad(false);
        } else if (GoodsRateType.BADRATE.getRateType().equals(rateType)) {
            if (badRateDataLogic != null && badRateDataLogic.getTotalNum() == 0) {
                badRateList.setVisibility(View.GONE);
                defaultText.setText("当前还没有评价");
                defaultText.setVisibility(View.VISIBLE);
            }
            badRateList.setDefaultTipCurrentText("");
            badRateList.setDefaultTipBackGroundResource(R.color.content_background);
            badRateList.enableAutoLoad(false);
        } else if (GoodsRateType.TRACERATE.getRateType().equals(rateType)) {
            if (traceRateDataLogic != null && traceRateDataLogic.getTotalNum() == 0) {
                traceRateList.setVisibility(View.GONE);
                defaultText.setText("当前还没有评价");
                defaultText.setVisibility(View.VISIBLE);
            }
            traceRateList.setDefaultTipCurrentText("");
            traceRateList.setDefaultTipBackGroundResource(R.color.content_background);
            traceRateList.enableAutoLoad(false);
        }else if(GoodsRateType.PICSRATE.getRateType().equals(rateType)){
            if(picsRateDataLogic != null && picsRateDataLogic.getTotalNum() == 0){
                picsRateList.setVisibility(View.GONE);
                defaultText.setText("当前还没有评价");
                defaultText.setVisibility(View.VISIBLE);
            }
            picsRateList.setDefaultTipCurrentText("");
            picsRateList.setDefaultTipBackGroundResource(R.color.content_background);
            picsRateList.enableAutoLoad(false);
        }
    }

    /**
     * 设置数据拉取失败的情况下的表现，背景和默认文案
     *
     * @param rateType
     */
    final void setDefaultTip(String rateType) {
        // Failure state for one tab: the shared empty text is hidden, the list is shown with the
        // retry message in its tip, and auto-load is turned off.
        if (rateType == null) {
            defaultText.setVisibility(View.GONE);
            allRateList.setVisibility(View.VISIBLE);
            allRateList.setDefaultTipCurrentText("加载失败，点击重试");
            allRateList.setDefaultTipBackGroundResource(R.color.content_background);
            allRateList.enableAutoLoad(false);
        } else if (GoodsRateType.GOODRATE.getRateType().equals(rateType)) {
            defaultText.setVisibility(View.GONE);
            goodRateList.setVisibility(View.VISIBLE);
            goodRateList.setDefaultTipCurrentText("加载失败，点击重试");
            goodRateList.setDefaultTipBackGroundResource(R.color.content_background);
            goodRateList.enableAutoLoad(false);
        } else if (GoodsRateType.NORMALRATE.getRateType().equals(rateType)) {
            defaultText.setVisibility(View.GONE);
            normalRateList.setVisibility(View.VISIBLE);
            normalRateList.setDefaultTipCurrentText("加载失败，点击重试");
            normalRateList.setDefaultTipBackGroundResource(R.color.content_background);
            normalRateList.enableAutoLoad(false);
        } else if (GoodsRateType.BADRATE.getRateType().equals(rateType)) {
            defaultText.setVisibility(View.GONE);
            badRateList.setVisibility(View.VISIBLE);
            badRateList.setDefaultTipCurrentText("加载失败，点击重试");
            badRateList.setDefaultTipBackGroundResource(R.color.content_background);
            badRateList.enableAutoLoad(false);
        } else if (GoodsRateType.TRACERATE.getRateType().equals(rateType)) {
            defaultText.setVisibility(View.GONE);
            traceRateList.setVisibility(View.VISIBLE);
            traceRateList.setDefaultTipCurrentText("加载失败，点击重试");
            traceRateList.setDefaultTipBackGroundResource(R.color.content_background);
            traceRateList.enableAutoLoad(false);
        }else if (GoodsRateType.PICSRATE.getRateType().equals(rateType)){
            defaultText.setVisibility(View.GONE);
            picsRateList.setVisibility(View.VISIBLE);
            picsRateList.setDefaultTipCurrentText("加载失败，点击重试");
            picsRateList.setDefaultTipBackGroundResource(R.color.content_background);
            picsRateList.enableAutoLoad(false);
        }
    }

    /**
     * 设置数据拉取失败的情况下的表现，背景和默认文案
     *
     * @param rateType
     * @param errorCode
     */
    final void setDefaultTip(String rateType, String errorCode) {
        // Like setDefaultTip(String), except that an error code equal to NO_RATES gives the empty
        // state: tip cleared, auto-load off, list hidden and the shared no-reviews text shown. Any
        // other code, including null, gives the retry state.
        if (rateType == null) {
            if (ERROR_CODE_NO_RATE.equals(errorCode)) {
                allRateList.setDefaultTipCurrentText("");
                allRateList.setDefaultTipBackGroundResource(R.color.content_background);
                allRateList.enableAutoLoad(false);
                allRateList.setVisibility(View.GONE);
                defaultText.setText("当前还没有评价");
                defaultText.setVisibility(View.VISIBLE);
            } else {
                defaultText.setVisibility(View.GONE);
                allRateList.setVisibility(View.VISIBLE);
                allRateList.setDefaultTipBackGroundResource(R.color.content_background);
                allRateList.setDefaultTipCurrentText("加载失败，点击重试");
                allRateList.enableAutoLoad(false);
            }
        } else if (GoodsRateType.GOODRATE.getRateType().equals(rateType)) {
            if (ERROR_CODE_NO_RATE.equals(errorCode)) {
                goodRateList.setDefaultTipCurrentText("");
                goodRateList.setDefaultTipBackGroundResource(R.color.content_background);
                goodRateList.enableAutoLoad(false);
                goodRateList.setVisibility(View.GONE);
                defaultText.setText("当前还没有评价");
                defaultText.setVisibility(View.VISIBLE);
            } else {
                defaultText.setVisibility(View.GONE);
                goodRateList.setVisibility(View.VISIBLE);
                goodRateList.setDefaultTipBackGroundResource(R.color.content_background);
                goodRateList.setDefaultTipCurrentText("加载失败，点击重试");
                goodRateList.enableAutoLoad(false);
            }
        } else if (GoodsRateType.NORMALRATE.getRateType().equals(rateType)) {
            if (ERROR_CODE_NO_RATE.equals(errorCode)) {
                normalRateList.setDefaultTipCurrentText("");
                normalRateList.setDefaultTipBackGroundResource(R.color.content_background);
                normalRateList.enableAutoLoad(false);
                normalRateList.setVisibility(View.GONE);
                defaultText.setText("当前还没有评价");
                defaultText.setVisibility(View.VISIBLE);
            } else {
                defaultText.setVisibility(View.GONE);
                normalRateList.setVisibility(View.VISIBLE);
                normalRateList.setDefaultTipBackGroundResource(R.color.content_background);
                normalRateList.setDefaultTipCurrentText("加载失败，点击重试");
                normalRateList.enableAutoLoad(false);
            }
        } else if (GoodsRateType.BADRATE.getRateType().equals(rateType)) {
            if (ERROR_CODE_NO_RATE.equals(errorCode)) {
                badRateList.setDefaultTipCurrentText("");
                badRateList.setDefaultTipBackGroundResource(R.color.content_background);
                badRateList.enableAutoLoad(false);
                badRateList.setVisibility(View.GONE);
                defaultText.setText("当前还没有评价");
                defaultText.setVisibility(View.VISIBLE);
            } else {
                defaultText.setVisibility(View.GONE);
                badRateList.setVisibility(View.VISIBLE);
                badRateList.setDefaultTipBackGroundResource(R.color.content_background);
                badRateList.setDefaultTipCurrentText("加载失败，点击重试");
                badRateList.enableAutoLoad(false);
            }
        } else if (GoodsRateType.TRACERATE.getRateType().equals(rateType)) {
            if (ERROR_CODE_NO_RATE.equals(errorCode)) {
                traceRateList.setDefaultTipCurrentText("");
                traceRateList.setDefaultTipBackGroundResource(R.color.content_background);
                traceRateList.enableAutoLoad(false);
                traceRateList.setVisibility(View.GONE);
                defaultText.setText("当前还没有评价");
                defaultText.setVisibility(View.VISIBLE);
            } else {
                defaultText.setVisibility(View.GONE);
                traceRateList.setVisibility(View.VISIBLE);
                traceRateList.setDefaultTipBackGroundResource(R.color.content_background);
                traceRateList.setDefaultTipCurrentText("加载失败，点击重试");
                traceRateList.enableAutoLoad(false);
            }
        }

        // This check is not chained to the else-if above. It can only match "3", which none of the
        // earlier branches match, so at most one branch runs per call.
        if(GoodsRateType.PICSRATE.getRateType().equals(rateType)){
            if (ERROR_CODE_NO_RATE.equals(errorCode)) {
                picsRateList.setDefaultTipCurrentText("");
                picsRateList.setDefaultTipBackGroundResource(R.color.content_background);
                picsRateList.enableAutoLoad(false);
                picsRateList.setVisibility(View.GONE);
                defaultText.setText("当前还没有评价");
                defaultText.setVisibility(View.VISIBLE);
            } else {
                defaultText.setVisibility(View.GONE);
                picsRateList.setVisibility(View.VISIBLE);
                picsRateList.setDefaultTipBackGroundResource(R.color.content_background);
                picsRateList.setDefaultTipCurrentText("加载失败，点击重试");
                picsRateList.enableAutoLoad(false);
            }
        }
    }

    /**
     * If the same object is passed again, the view is just made visible. A different object, even
     * null, replaces the cache, and null then loads nothing. For a new non-null model, the tags
     * view is filled, the good, normal and bad tabs are shown or hidden, and the current tab is
     * reloaded for the new goods id.
     */
    public void show(final SkuGoodsModel vo) {
        if (mVOCache == vo) {
            this.setVisibility(View.VISIBLE);
        } else {
            this.mVOCache = vo;
            if (vo != null) {
                mGoodsId = vo.getGoodsId();
                mCommentInfo = vo.getComment();
                if(mCommentInfo != null){
                    (tagsLayout).initView(mCommentInfo.tagList, new GoodsRateTagsView.CallBack() {
                        @Override
                        public void onTagClicked(View v) {
                            // Only String tags act as filters. The tag becomes the all-reviews
                            // expression and tab 0 reloads with it; the view switches to tab 0
                            // only if another tab was selected.
                            Object tag = v.getTag();
                            if (tag instanceof String) {
                                String contain = (String) tag;
                                getAllRate(mGoodsId, contain);
                                if (currentRateTabIndex != 0) {
                                    setCurRateTabs(0);
                                }
                            }
                        }
                    });
                }

                if(vo.isTmallGoods()){
                    hideRateInfo();
                    // A hidden tab cannot stay current, so the all-rates tab is loaded instead.
                    if (currentRateTabIndex >= 1 && currentRateTabIndex <= 3) {
                        setCurRateTabs(0);
                    }
                } else {
                    // For other models the three tabs are shown again, since an earlier model may
                    // have hidden them.
                    goodLayout.setVisibility(View.VISIBLE);
                    normalLayout.setVisibility(View.VISIBLE);
                    badLayout.setVisibility(View.VISIBLE);
                }

                // Clears any empty-state text left from the previous model before loading.
                hideDefaultText();
                // Loads the current tab for the new goods id. The default case sends any index
                // outside 0 to 5 to the all-reviews tab.
                switch (currentRateTabIndex) {
                // 0.全部评价；1.好评；2.中评；3.差评；4.追加评论；5.图片评价
                    case 0:
                        getAllRate(mGoodsId, null);
                        break;
                    case 1:
                        getGoodRate(mGoodsId);
                        break;
                    case 2:
                        getNormalRate(mGoodsId);
                        break;
                    case 3:
                        getBadRate(mGoodsId);
                        break;
                    case 4:
                        getTraceRate(mGoodsId);
                        break;
                    case 5:
                        getPicsRate(mGoodsId);
                        break;
                    default:
                        getAllRate(mGoodsId, null);
                        break;
                }
            }
        }
    }

    /**
     * Acts only when isShown() is true, which also requires the view to be attached and every
     * ancestor to be visible.
     */
    private void hideDefaultText(){
        if(defaultText.isShown()){
            defaultText.setVisibility(GONE);
        }
    }
    /**
     * Hides tabs 1 to 3 together.
     */
    private void hideRateInfo(){
        goodLayout.setVisibility(View.GONE);
        normalLayout.setVisibility(View.GONE);
        badLayout.setVisibility(View.GONE);
    }

    /**
     * Rate type strings sent with each tab's request and compared against the request in the event
     * handlers to find the tab. The all-reviews tab has no constant.
     */
    enum GoodsRateType {
        GOODRATE("1"),NORMALRATE("0"), BADRATE("-1"),TRACERATE("2"),PICSRATE("3");
        private String rateType;

        GoodsRateType(String rateType) { 
            this.rateType = rateType;
        }

        public String getRateType() {
            return rateType;
        }
    }

    /**
     * Tag chips for the current model. It is injected with the other views in initView, filled in
     * show() and reset by every tab click.
     */
    @InjectView(R.id.rate_contains_tags)
    GoodsRateTagsView tagsLayout;

    /**
     * Teardown runs in order: the business is destroyed first, then each logic is cleared and
     * destroyed, then each adapter's onDestory runs. After that the arrays, counts and
     * arateRequest are dropped and the injected views are released.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (goodsRateBusiness != null) {
            goodsRateBusiness.destroy();
        }

        if (allRateDataLogic != null) {
            allRateDataLogic.clear();
            allRateDataLogic.destroy();
        }

        if (goodRateDataLogic != null) {
            goodRateDataLogic.clear();
            goodRateDataLogic.destroy();
        }

        if (normalRateDataLogic != null) {
            normalRateDataLogic.clear();
            normalRateDataLogic.destroy();
        }

        if (badRateDataLogic != null) {
            badRateDataLogic.clear();
            badRateDataLogic.destroy();
        }

        if (traceRateDataLogic != null) {
            traceRateDataLogic.clear();
            traceRateDataLogic.destroy();
        }

        if (picsRateDataLogic != null) {
            picsRateDataLogic.clear();
            picsRateDataLogic.destroy();
        }

        if (rateAdapter != null) {
            rateAdapter.onDestory();
        }

        if (grateAdapter != null) {
            grateAdapter.onDestory();
        }

        if (nrateAdapter != null) {
            nrateAdapter.onDestory();
        }

        if (brateAdapter != null) {
            brateAdapter.onDestory();
        }

        if (trateAdapter != null) {
            trateAdapter.onDestory();
        }

        if (picsAdapter != null) {
            picsAdapter.onDestory();
        }

        listviews = null;
        rateTabs = null;
        rateCountTabs = null;
        feedGoodCount = null;
        feedNormalCount = null;
        feedBadCount = null;
        feedTraceCount = null;
        arateRequest = null;
        SimpleInjector.uninjectViewMembers(this);
        mContext = null;
    }
}
