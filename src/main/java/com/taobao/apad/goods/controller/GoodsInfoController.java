/*
 * Drives the goods information panel: bindView looks up the panel's child views in the container,
 * and setDataObject fills them from a SkuGoodsModel. setDataObject first registers WangWang status
 * callbacks and requests the seller's status, then binds the fixed fields, then the dynamic state,
 * then the click listeners. Buy, add-to-cart and SKU taps are forwarded to the fragment's event
 * handler as message codes 0, 1 and 2, while the minus and plus buttons change the model's buy
 * count directly. For seckill goods a SafeHandler re-checks every 10 seconds until the start is
 * within 15 minutes, re-entering through SeckillCountdownRunnable. destory releases the binder,
 * views, WangWang business and handler, and clears the other references.
 */
package com.taobao.apad.goods.controller;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.taobao.imagebinder.ImagePoolBinder;
import android.taobao.util.SafeHandler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.apad.R;
import com.taobao.apad.business.WWBusiness;
import com.taobao.apad.core.APadApplication;
import com.taobao.apad.goods.container.GoodsInfoContainer;
import com.taobao.apad.goods.controller.GoodsInfoController$1;
import com.taobao.apad.goods.controller.GoodsInfoController$2;
import com.taobao.apad.goods.controller.GoodsInfoController$3;
import com.taobao.apad.goods.controller.GoodsInfoController$4;
import com.taobao.apad.goods.ui.GoodsFragment;
import com.taobao.apad.goods.ui.view.ChameleonButton;
import com.taobao.apad.goods.ui.view.ChameleonButton.DisplayPattern;
import com.taobao.apad.goods.ui.view.GoodsCommentView;
import com.taobao.apad.goods.ui.view.GoodsExpressInfoView;
import com.taobao.apad.goods.ui.view.GoodsMsgTipView;
import com.taobao.apad.goods.ui.view.GoodsPreSaleInfoView;
import com.taobao.apad.goods.ui.view.GoodsPriceUnitView;
import com.taobao.apad.goods.ui.view.GoodsSQGView;
import com.taobao.apad.goods.ui.view.GoodsShopInfoView;

import cyvolor.mtop.ww.wwstatusbatch.MtopWwWwstatusbatchRequest;
import unnamed.DataViewHolder;
import unnamed.SeckillCountdownRunnable;
import unnamed.ServerTimeSync;
import unnamed.SkuGoodsModel;
import unnamed.ToastHelper;
import unnamed.UtLogger;
import unnamed.CollectionUtils;
import unnamed.StringUtils3;

/**
 * 商品信息区域的控制器
 * 
 * 
 */
public class GoodsInfoController extends DataViewHolder<SkuGoodsModel>implements View.OnClickListener,
        View.OnLongClickListener {
    /** 上下文信息 **/
    private Context context;
    /** 商品信息视图容器 **/
    private GoodsInfoContainer container;
    /** 卖家店铺相关信息 **/
    private GoodsShopInfoView shopInfoView;
    /** 商品数据 **/
    private SkuGoodsModel data;
    /** 秒杀倒计时handler **/
    private SafeHandler seckillHandler;
    /** WangWang相关信息 **/
    private WWBusiness wwBusiness = new WWBusiness();

    /** 商品标题 **/
    public TextView titleView;
    /** 商品价格信息 **/
    public GoodsPriceUnitView priceView;
    /** 商品评级信息 **/
    private GoodsCommentView commentView;
    /** 运费信息 **/
    public GoodsExpressInfoView expressView;
    /** 促销信息 **/
    private GoodsSQGView sqgView;
    /** 预定相关消息 **/
    public GoodsPreSaleInfoView preSaleView;
    /** 消息提示 **/
    private GoodsMsgTipView msgTipView;
    /** 销售商品数量信息显示 **/
    public TextView soldCountView;
    /** 商品所在地 **/
    public TextView locationView;
    /** 商品属性提示 **/
    public TextView skuTipsView;
    /** 商品属性布局 **/
    public LinearLayout skuLayout;
    /** 立即购买 **/
    public ChameleonButton buyButton;
    /** 加入购物车 **/
    public ChameleonButton cartButton;
    /** 物品数量布局 **/
    public LinearLayout quantityLayout;
    /** 数量调整控制器 **/
    public ImageButton minusButton;
    /** 购买数量显示 **/
    public TextView quantityView;
    /** 数量调整控制器 **/
    public ImageButton plusButton;
    /** 库存显示 **/
    public TextView stockView;
    /** 商品页事件handler **/
    private Handler eventHandler;
    /** 图片加载工具 **/
    private ImagePoolBinder imageBinder;

    /**
     * Static accessor that gives code outside the class read access to the private shop info view;
     * it reads the field directly, so it returns null before bindView has run.
     */
    public static GoodsShopInfoView getShopInfoView(GoodsInfoController controller) {
        return controller.shopInfoView;
    }

    // 供倒计时任务调用私有的倒计时方法
    public static void runSeckillCountdown(GoodsInfoController controller, long seckillTime) {
        // Each call may post another SeckillCountdownRunnable, so this keeps the 10-second checks
        // going until the start is within 15 minutes.
        controller.startSeckillCountdown(seckillTime);
    }

    /**
     * Returns the current model, which is null before setDataObject and after destory.
     */
    public static SkuGoodsModel getGoodsData(GoodsInfoController controller) {
        return controller.data;
    }

    // 查找商品信息区域控件
    private void initViews() {
        // 标题
        titleView = (TextView) container.findViewById(R.id.tv_goods_title);
        // 价格
        priceView = (GoodsPriceUnitView) container.findViewById(R.id.tv_goods_price);
        // 预售书信息
        preSaleView = (GoodsPreSaleInfoView) container.findViewById(R.id.goods_presale_info_view);
        // 运费价格
        expressView = (GoodsExpressInfoView) container.findViewById(R.id.goods_express_price_view);
        // 营销信息
        sqgView = (GoodsSQGView) container.findViewById(R.id.goods_detail_sqg_container);
        // 评论信息
        commentView = (GoodsCommentView) container.findViewById(R.id.goods_comment_view);
        // 商店信息
        shopInfoView = (GoodsShopInfoView) container.findViewById(R.id.goods_shop_info_view);
        // 通告
        msgTipView = (GoodsMsgTipView) container.findViewById(R.id.goods_msg_tip_view);
        // 销售量
        soldCountView = (TextView) container.findViewById(R.id.tv_goods_saled_sum);
        // 城市
        locationView = (TextView) container.findViewById(R.id.tv_goods_delivery_place);
        // sku提示
        skuTipsView = (TextView) container.findViewById(R.id.sku_used_for_chose_tips);
        // sku按钮
        skuLayout = (LinearLayout) container.findViewById(R.id.select_sku);

        // 购买按钮、添加购物车按钮
        buyButton = (ChameleonButton) container.findViewById(R.id.buy_now);
        cartButton = (ChameleonButton) container.findViewById(R.id.add_cart_related);

        // 商品数量、库存
        quantityLayout = (LinearLayout) container.findViewById(R.id.goods_quantity_layout);
        // The minus, count and plus controls matter only for non-SKU goods; bindData makes
        // quantityLayout visible only in that case.
        minusButton = (ImageButton) container.findViewById(R.id.goods_sub_button);
        quantityView = (TextView) container.findViewById(R.id.goods_quantity_view);
        plusButton = (ImageButton) container.findViewById(R.id.goods_add_button);
        stockView = (TextView) container.findViewById(R.id.goods_stock_view);
    }

    /**
     * Only captures the activity, image binder and event handler from the fragment; no views exist
     * until bindView supplies the container, and every method that touches views assumes that has
     * happened.
     */
    public GoodsInfoController(GoodsFragment fragment) {
        this.context = fragment.getActivity();
        this.imageBinder = fragment.getImagePoolBinder();
        this.eventHandler = fragment.getEventHandler();
    }

    @Override
    public void bindView(View view) {
        // A null view leaves container null, which makes setDataObject return early without
        // binding anything.
        if (view != null) {
            container = (GoodsInfoContainer) view;
            initViews();
        }
    }

    @Override
    public void setDataObject(SkuGoodsModel data) {
        // The model is stored before the guard, so getGoodsData returns it even when binding is
        // skipped because no container is bound.
        this.data = data;
        if (this.data == null || container == null) {
            return;
        }
        // The listeners are registered before the request is sent, so a quick answer finds them.
        // Each call to registerListeners adds four more listeners.
        registerListeners();
        // The WangWang status lookup runs only when the model has a seller; httpExecute also skips
        // an empty nick.
        if (this.data.getSeller() != null) {
            httpExecute(data.getSeller().nick);
        }

        // Static fields are bound first, then clicks are attached.
        bindData();
        initEvents();
    }

    /**
     * 对控件大小进行适配
     * 
     * @param displayType 不同的适配类型
     */
    public void transform(int displayType) {
        // Display type 2 pins the panel to a fixed width of 432 dp to the right of the split
        // divider, for example 864 px at density 2; every other type makes it full width below the
        // other divider. Without a bound container, only the LayoutParams are built.
        if (2 == displayType) {

            RelativeLayout.LayoutParams boxLp = new RelativeLayout.LayoutParams(
                    (int) (APadApplication.getScreen().density * 432), LayoutParams.WRAP_CONTENT);
            boxLp.addRule(RelativeLayout.RIGHT_OF, R.id.vertical_divider_split_s);
            if (container != null) {
                container.setLayoutParams(boxLp);
            }
        } else {
            RelativeLayout.LayoutParams boxLp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);

            boxLp.addRule(RelativeLayout.BELOW, R.id.vertical_divider_split_m);
            if (container != null) {
                container.setLayoutParams(boxLp);
            }
        }
    }

    // 执行旺旺状态接口
    public void httpExecute(String nick) {
        // The nick is wrapped as a one-element JSON array string, so nick abc becomes ["abc"]; the
        // callbacks added by registerListeners sit on this same wwBusiness.
        if (StringUtils3.isNotEmpty(nick)) {
            MtopWwWwstatusbatchRequest wwstatusbatchRequest = new MtopWwWwstatusbatchRequest();
            wwstatusbatchRequest.setWwList("[\"" + nick + "\"]");
            wwBusiness.getWWStatusbatch(wwstatusbatchRequest);
        }
    }

    /**
     * Refreshes the parts that depend on price, stock, delivery, tips and purchase state, and
     * assumes bindView and setDataObject have already filled the views and the model. It only
     * hides views or sets patterns and text, so a stock or presale view hidden here is never shown
     * again by this method.
     */
    public void notifyChangedDyn() {
        priceView.loadData(data.getGoodsPrice());

        if (!data.isPreSale()) {
            preSaleView.setVisibility(View.GONE);
        }

        if (!data.isSkuGoods()) {
            // Stock text is shown only for non-SKU goods; a null or zero quantity hides it, and
            // otherwise a quantity of 5 puts 5 into the stock text.
            Long quantity = data.getItemVO().quantity;
            if (quantity == null || quantity == 0) {
                stockView.setVisibility(View.GONE);
            } else {
                stockView.setText("库存 " + data.getItemVO().quantity + " 件");
            }
        }
        // 运费
        expressView.setDataObject(data.getDelivery());
        // 消息提示
        msgTipView.setDataObject(data.getMsgTips());

        // buynow enabled/disabled
        if (!data.isBuySupport() && !data.isH5Buy()) {
            // Buy is disabled only when neither native buying nor H5 buying is supported:
            // isBuySupport false with isH5Buy true still gets the default buy pattern.
            buyButton.setPattern(DisplayPattern.BUY_NOT_SUPPORTED);
        } else {
            buyButton.setPattern(DisplayPattern.BUY_DEFAULT);
        }
        // add cart enabled/disabled
        if (!data.isCartSupport() || data.isH5Buy()) {
            // Add to cart is disabled when the cart is unsupported or the goods are bought through
            // H5, so H5 goods can be bought but never added to the cart here.
            cartButton.setPattern(DisplayPattern.CART_NOT_SUPPORTED);
        } else {
            cartButton.setPattern(DisplayPattern.CART_DEFAULT);
        }

        // Seckill goods with a negative seckill time keep the patterns chosen above and keep their
        // cart button. With a time of zero or more, the cart button is hidden; with positive stock
        // a countdown starts, and otherwise buying is disabled.
        if (data.isSecKillGoods()) {
            // 至少有一个库存时才开启秒杀倒计时
            if (data.getSeckillTime() >= 0) {
                if (data.getItemVO().quantity != null && data.getItemVO().quantity > 0) {
                    // A fresh handler is created on each refresh, and startSeckillCountdown posts
                    // its delayed checks to whichever handler the field holds.
                    seckillHandler = new SafeHandler();
                    startSeckillCountdown(data.getSeckillTime());
                } else {
                    buyButton.setPattern(DisplayPattern.BUY_NOT_SUPPORTED);
                }
                cartButton.setVisibility(View.GONE);
            }
        } else {
            // 非秒杀时修改购买按钮文字
            if (StringUtils3.isNotEmpty(data.getBuyText())) {
                // Custom buy text applies only to non-seckill goods; seckill goods keep the text
                // set by startSeckillCountdown or by their pattern.
                buyButton.setText(data.getBuyText());
            }
        }

        // Custom cart text is applied in every case, including seckill goods whose cart button was
        // just hidden.
        if (StringUtils3.isNotEmpty(data.getCartText())) {
            cartButton.setText(data.getCartText());
        }
    }

    /**
     * Binds the fields that do not change after loading, hiding each text view whose value is
     * empty, then hands the dynamic state to notifyChangedDyn.
     */
    private void bindData() {

        if (container == null || data == null) {
            return;
        }

        if (!TextUtils.isEmpty(data.getTitle())) {
            titleView.setText(data.getTitle());
        } else {
            titleView.setVisibility(View.GONE);
        }

        // 无销量时隐藏
        if (StringUtils3.isNotEmpty(data.getItemVO().totalSoldQuantity)) {
            soldCountView.setText("月售 " + data.getItemVO().totalSoldQuantity + " 件");
        } else {
            soldCountView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(data.getItemVO().location)) {
            locationView.setText(data.getItemVO().location);
        } else {
            locationView.setVisibility(View.GONE);
        }

        shopInfoView.setDataObject(data.getSeller());

        sqgView.setDataObject(data.getSQG(), imageBinder);
        // isAppleStore is a static flag shared by all GoodsShopInfoView users; when it is set, the
        // promotion view's quantity view is made INVISIBLE, so it keeps its space.
        if (GoodsShopInfoView.isAppleStore) {
            // apple store 时隐藏掉quantityview
            sqgView.mQuantityView.setVisibility(View.INVISIBLE);
        }

        if (data.getComment() != null) {
            // The comment view is made visible only when the comment is not marked hidden and has
            // at least one tag; otherwise its visibility stays as the layout defines it.
            if (!data.getComment().hide && CollectionUtils.isNotEmptyList(data.getComment().tagList)) {
                commentView.setVisibility(View.VISIBLE);
                commentView.setDataObject(data.getComment());
            }
        }

        // 设置sku提示词
        skuTipsView.setText(data.getSkuTips());
        // The SKU selector and the quantity controls exclude each other: SKU goods show the
        // selector, and other goods hide it and show the quantity layout, which SKU goods leave
        // untouched.
        skuLayout.setVisibility(!data.isSkuGoods() ? View.GONE : View.VISIBLE);
        if (!data.isSkuGoods()) {
            quantityLayout.setVisibility(View.VISIBLE);
        }

        notifyChangedDyn();

    }

    /**
     * 初始化相应监听器
     */
    public void initEvents() {
        // Only the title gets a long-click listener; clicks on the other five controls are all
        // routed to onClick by view id, and each call replaces the listeners set before.
        titleView.setOnLongClickListener(this);// 长点击

        skuLayout.setOnClickListener(this);
        buyButton.setOnClickListener(this);// 点击购买
        cartButton.setOnClickListener(this);
        minusButton.setOnClickListener(this);// 点击时箭头减
        plusButton.setOnClickListener(this);// 点击时箭头加

    }

    // 注册旺旺业务回调
    private void registerListeners() {
        wwBusiness.addListener(new GoodsInfoController$1(this));
        wwBusiness.addListener(new GoodsInfoController$2(this));
        wwBusiness.addListener(new GoodsInfoController$3(this));
        wwBusiness.addListener(new GoodsInfoController$4(this));
    }

    @Override
    public void onClick(View view) {
        // Buy and add to cart send the same codes, 0 and 1, as the bottom bar's BuyClickListener
        // and AddToCartClickListener, so both sets of buttons trigger the same fragment action;
        // each send is skipped once destory has cleared eventHandler.
        switch (view.getId()) {
            case R.id.select_sku:
                UtLogger.clickView("SKU", R.string.ut_detail);
                if (eventHandler != null) {
                    // SKU selection sends message what 2 with both arguments 0.
                    eventHandler.obtainMessage(2, 0, 0).sendToTarget();
                }
                break;
            case R.id.buy_now:
                UtLogger.clickView("Buy", R.string.ut_detail);
                if (eventHandler != null) {
                    eventHandler.sendEmptyMessage(0);
                }
                break;
            case R.id.add_cart_related:
                UtLogger.clickView("AddToCart", R.string.ut_detail);
                if (eventHandler != null) {
                    eventHandler.sendEmptyMessage(1);
                }
                break;
            case R.id.goods_sub_button:
                // The minus button stays enabled only while the count is above 1; going from 2 to
                // 1 disables it, so the count cannot be lowered further from here.
                long currentNum = data.decreaseBuyNum();
                quantityView.setText("" + currentNum);

                if (currentNum > 1) {
                    minusButton.setEnabled(true);
                } else {
                    minusButton.setEnabled(false);
                }
                break;
            case R.id.goods_add_button:
                // maxNum holds the count read before increasing. The tip appears when the returned
                // count is not greater than that; otherwise minus is re-enabled, because the count
                // now exceeds its earlier value.
                long maxNum = data.getBuyNum();
                currentNum = data.increaseBuyNum();
                quantityView.setText("" + currentNum);

                if (maxNum >= currentNum) {
                    ToastHelper.showTip("亲，该宝贝不能购买更多哦!");
                } else {
                    minusButton.setEnabled(true);
                }
                break;
        }
    }

    /**
     * 长按事件监听器，参数为长点击的物品
     */
    @Override
    public boolean onLongClick(View v) {

        // Shows the full title in a popup 486 px wide below the long-pressed view, and also copies
        // the title to the clipboard as plain text labelled title.
        View popupView = LayoutInflater.from(context).inflate(R.layout.goods_title_popup_dislog, null);
        TextView temp = (TextView) popupView.findViewById(R.id.goods_title_popup_view);

        temp.setText(data.getTitle());
        PopupWindow window = new PopupWindow(popupView, 486, LayoutParams.WRAP_CONTENT);
        // Setting a background drawable and making the popup outside-touchable lets a touch
        // outside it dismiss it; no other dismissal is set up here.
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setOutsideTouchable(true);
        window.showAsDropDown(v);

        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("title", data.getTitle());
        clipboard.setPrimaryClip(clip);

        ToastHelper.showTip(R.string.goods_baseinfo_title_tip_cliptoboard);
        // Returning false reports the long click as not consumed.
        return false;
    }

    /**
     * 用于秒杀倒计时用
     */
    private void startSeckillCountdown(long seckillTime) {
        // Relies on the seckillHandler created by notifyChangedDyn. If the start is more than 15
        // minutes (900000 ms) ahead by server time, buying is disabled with the coming-soon text
        // and the check repeats after 10 seconds; once the start is within 15 minutes or has
        // passed, buying is enabled and no further check is posted. For example, 20 minutes ahead
        // gives 1200000 > 900000, so polling continues for about 5 minutes.
        if ((seckillTime - ServerTimeSync.instance().getCurrentTimeStamp()) > 15 * 60 * 1000) {
            buyButton.setPattern(DisplayPattern.BUY_NOT_SUPPORTED);
            buyButton.setText("即将开始");
            seckillHandler.postDelayed(new SeckillCountdownRunnable(this, seckillTime), 10 * 1000);
        } else {
            buyButton.setPattern(DisplayPattern.BUY_DEFAULT);
            buyButton.setText("刷新抢宝");
            return;
        }
    }

    /**
     * 处理事件导致的UI变化
     */
    public void notifyUIInvalidate(int NOTIFY_UI_EVENT) {
        // Event codes 0 and 1 both mark the seckill as ended, disabling buy with matching text and
        // a toast; any other code is ignored.
        switch (NOTIFY_UI_EVENT) {
            case 0:
            case 1:
                buyButton.setPattern(DisplayPattern.BUY_NOT_SUPPORTED);
                buyButton.setText("秒杀结束");
                ToastHelper.showTip("秒杀结束");
                break;
        }
    }

    /**
     * Recycles and then destroys the image binder, detaches the container's children, and destroys
     * the WangWang business and any countdown handler, then clears the remaining references;
     * because each field is set to null, a repeated call skips those steps.
     */
    @Override
    public void destory() {
        if (imageBinder != null) {
            imageBinder.recycle();
            imageBinder.destroy();
            imageBinder = null;
        }
        if (container != null) {
            container.removeAllViews();
            container = null;
        }
        if (wwBusiness != null) {
            wwBusiness.destroy();
            wwBusiness = null;
        }
        if (seckillHandler != null) {
            seckillHandler.destroy();
            seckillHandler = null;
        }
        data = null;
        eventHandler = null;
        context = null;
    }
}
