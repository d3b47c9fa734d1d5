/*
 * Shows the paged trade records of one goods item in a ListRichView, with a fallback text view for
 * empty or error results. The constructor inflates and injects the views, then registers listeners
 * on GoodsTransactionBusiness. show builds a list data logic for the item through sendRequest and
 * loads the first page. Business events switch between the list and the fallback text and turn
 * auto-loading on or off. onDetachedFromWindow tears down the business, the data logic and the
 * injected views.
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
import com.taobao.apad.business.GoodsTransactionBusiness;
import com.taobao.apad.core.APadApplication;
import com.taobao.apad.goods.helper.GoodsTransactionListAdapter;
import com.veltara.datalogic.ListDataLogic;
import com.veltara.framework.XListRichViewLogicSettings;
import com.veltara.framework.annotation.Happen;
import com.veltara.framework.event.IBusinessListener;
import com.veltara.framework.event.LogicEvent;
import com.veltara.injector.InjectView;
import com.veltara.injector.SimpleInjector;
import com.veltara.utils.Parameter;

import cyvolor.mtop.order.queryBidList.MtopOrderQueryBidListRequest;

import unnamed.SkuGoodsModel;
import unnamed.UtLogger;

/**
 * 商品成交记录
 * 
 */
public class GoodsTrasactionView extends LinearLayout {
    
    /**
     * Created once per view in the constructor; its listeners are registered once in initEvents
     * and serve every later show call.
     */
    private GoodsTransactionBusiness goodsTransactionBusiness;
    
    /**
     * Replaced by each sendRequest and null until the first show with a non-null model, so the
     * listeners check it before use.
     */
    ListDataLogic transactionDataLogic;
    
    @InjectView(R.id.detail_trasaction_listview)
    ListRichView transactionList;
    @InjectView(R.id.haha)
    TextView defaultText;
    @InjectView(R.id.pay_price)
    TextView mPayPriceTextView;//代付款查询
    
    private Context mContext;
    private SkuGoodsModel mVOCache;
    
    public GoodsTrasactionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The business must exist and the views be injected before initEvents registers listeners
        // and sets the item click listener on transactionList.
        goodsTransactionBusiness = new GoodsTransactionBusiness();
        mContext = context;
        initViews();
        initEvents();
    }
    
    public GoodsTrasactionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public GoodsTrasactionView(Context context) {
        this(context, null);
    }
    
    /**
     * 初始化视图
     */
    private void initViews() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.goods_transaction, this, true);
        SimpleInjector.injectViewMembers(this, rootView);
    }
    
    /**
     * 初始化业务事件
     */
    private void initEvents() {
        goodsTransactionBusiness.addListener(new IBusinessListener<LogicEvent.FirstPageSuccessEvent>() {
            @Override
            public void onHappen(LogicEvent.FirstPageSuccessEvent event) {
            }
        });
        
        goodsTransactionBusiness.addListener(new IBusinessListener<LogicEvent.PageSuccessEvent>() {
            @Override
            public void onHappen(LogicEvent.PageSuccessEvent event) {
                // Auto-loading is enabled only once a page reports records. An empty result that
                // carries an API response shows the no-records text, and a null API result changes
                // nothing.
                if (transactionDataLogic != null && transactionDataLogic.getTotalNum() > 0) {
                    transactionList.enableAutoLoad(true);
                    transactionList.setVisibility(View.VISIBLE);
                    defaultText.setVisibility(View.GONE);
                } else if (transactionDataLogic != null && transactionDataLogic.getApiResult() != null) {
                    //获取数据为空，说明没有查到
                    transactionList.enableAutoLoad(false);
                    defaultText.setText("无成交记录");
                    defaultText.setVisibility(View.VISIBLE);
                    transactionList.setVisibility(View.GONE);
                }
            }
        });
        
        //错误事件
        goodsTransactionBusiness.addListener(new IBusinessListener<LogicEvent.DataErrorEvent>() {
            @Override
            @Happen(stopPropagation = true) //拒绝事件扩散
            public void onHappen(final LogicEvent.DataErrorEvent event) {
                String errorMsg = event.getApiText();
                // Only the exact API text "UNKNOWN_FAIL_MSG" is treated as a missing item; any
                // other error keeps the list visible with a retry tip and stops auto-loading.
                if (!TextUtils.isEmpty(errorMsg) && "UNKNOWN_FAIL_MSG".equals(errorMsg)) {
                    defaultText.setText("对不起，商品信息不存在");
                    defaultText.setVisibility(View.VISIBLE);
                    transactionList.setVisibility(View.GONE);
                } else {
                    defaultText.setVisibility(View.GONE);
                    transactionList.setVisibility(View.VISIBLE);
                    transactionList.setDefaultTipCurrentText("加载失败，点击重试");
                    transactionList.enableAutoLoad(false);
                }
            }
        });
        
        //分页加载失败
        goodsTransactionBusiness.addListener(new IBusinessListener<LogicEvent.PageFailureEvent>() {
            @Override
            @Happen(stopPropagation = true)
            public void onHappen(final LogicEvent.PageFailureEvent event) {
                transactionList.setDefaultTipCurrentText("加载失败，点击重试");
                // Logs with mGoodsId, the id stored by the latest show call.
                UtLogger.errorAvailability(R.string.ut_detail, "transaction_record_load_fail",
                    "Transaction Record failed to load", mGoodsId);
            }
        });
        
        goodsTransactionBusiness.addListener(new IBusinessListener<LogicEvent.ViewEndEvent>() {
            
            @Override
            public void onHappen(LogicEvent.ViewEndEvent event) {
                // At the end of the records the tip row shows only the end background, and no more
                // pages load on their own.
                transactionList.setDefaultTipCurrentText("");
                transactionList.setDefaultTipBackGroundResource(R.drawable.transaction_end_background);
                transactionList.enableAutoLoad(false);
            }
        });
        
        transactionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only a row reporting id -1 asks for the next page; clicks on ordinary record
                // rows do nothing.
                if (id == -1) {
                    if (transactionDataLogic != null) {
                        transactionDataLogic.nextPage();
                    }
                }
            }
        });
    }
    
    /**
     * 从mtop获取数据
     */
    private void sendRequest(String goodsId) {
        
        // Needs mVOCache set, since the row layout is chosen from it. Each call builds a new data
        // logic with 16 rows per page. It sends the page number and size as "page" and "pageSize"
        // and reads records from "bidRecord" and the total from "totalNum".
        MtopOrderQueryBidListRequest transactionRequest = new MtopOrderQueryBidListRequest();
        transactionRequest.setItemId(goodsId);
        GoodsTransactionListAdapter adapter = null;
        if (mVOCache.isTmallGoods()) {
            adapter = new GoodsTransactionListAdapter(mContext, R.layout.item_detail_transaction);
        } else {
            adapter = new GoodsTransactionListAdapter(mContext, R.layout.item_detail_transaction_taobao);
        }
        XListRichViewLogicSettings settings = new XListRichViewLogicSettings();
        settings.application = APadApplication.getInstance();
        settings.setCurrentPageKey("page");
        settings.setPageSizeKey("pageSize");
        settings.setResultListKey("bidRecord");
        settings.setTotalNumKey("totalNum");
        settings.setPageSize(16);
        settings.setAdapter(adapter);
        settings.setListRichView(transactionList);
        transactionDataLogic = goodsTransactionBusiness.getListDataLogic(transactionRequest, settings);
        
        Parameter param = new Parameter();
        transactionDataLogic.setParam(param);
        // Auto-loading stays off until a page success with records turns it on.
        transactionList.enableAutoLoad(false);
    }
    
    /**
     * Used only by the page-failure log and updated at the end of each show with a non-null model.
     */
    String mGoodsId = "";
    
    /**
     * 显示交易记录，并请求数据
     * 
     * @param vo
     */
    public void show(SkuGoodsModel vo) {
        // Passing the same model object again only makes the view visible, with no reload. The
        // cache is set before the null check, so show(null) forgets the previous model and a later
        // show with it reloads.
        if (mVOCache == vo) {
            this.setVisibility(View.VISIBLE);
            return;
        }
        mVOCache = vo;
        if (vo == null) {
            return;
        }
        if (defaultText.isShown()) {
            defaultText.setVisibility(View.GONE);
        }
        if (mVOCache.isTmallGoods()) {
            //代付款查询隐藏
            mPayPriceTextView.setVisibility(View.GONE);
        } else {
            mPayPriceTextView.setVisibility(View.VISIBLE);
        }
        
        sendRequest(vo.getGoodsId());
        // Clearing before nextPage starts the new item's records from the first page.
        if (transactionDataLogic != null) {
            transactionDataLogic.clear();
            transactionDataLogic.nextPage();
        }
        mGoodsId = vo.getGoodsId();
        // Resets the scroll so the new item's list starts at the top.
        transactionList.scrollTo(0, 0);
    }
    
    /**
     * Tears down in order: the business first, then the data logic is cleared and destroyed, then
     * the injected view fields are released and the context dropped.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (goodsTransactionBusiness != null) {
            goodsTransactionBusiness.destroy();
        }
        if (transactionDataLogic != null) {
            transactionDataLogic.clear();
            transactionDataLogic.destroy();
        }
        SimpleInjector.uninjectViewMembers(this);
        mContext = null;
    }
}
