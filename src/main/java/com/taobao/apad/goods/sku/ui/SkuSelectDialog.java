/*
 * Shows a dialog where the buyer picks SKU properties, a delivery area and a quantity, and writes
 * each choice into a shared SkuModel. The child views call back through SkuEventListener; the
 * dialog updates the model and refreshes the title bar and number view, and confirm actions post
 * an ExtraInfo event through APadApplication and then dismiss. The area list loads lazily: a click
 * on the area view posts a message to a main-looper handler, which creates the area request once
 * and relies on its listeners to set areaReady and refresh the area view. setDataObject must run
 * before any callback, since most handlers use skuModel without a null check.
 */
package com.taobao.apad.goods.sku.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.taobao.util.SafeHandler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import com.taobao.apad.R;
import com.taobao.apad.core.APadApplication;
import com.taobao.apad.goods.api.GoodsAreaBussiness;
import com.taobao.apad.goods.sku.ui.SkuSelectDialog$1;
import com.taobao.apad.goods.sku.ui.SkuSelectDialog$2;
import com.taobao.apad.goods.sku.ui.SkuSelectDialog$3;
import com.taobao.apad.goods.sku.ui.view.SkuAreaView;
import com.taobao.apad.goods.sku.ui.view.SkuBottomBarView;
import com.taobao.apad.goods.sku.ui.view.SkuPropsView;
import com.taobao.apad.goods.sku.ui.view.SkuSelectNumberView;
import com.taobao.apad.goods.sku.ui.view.SkuTitleBarView;
import com.taobao.apad.goods.sku.vo.SkuModel;
import com.taobao.apad.goods.sku.vo.SkuTitleBarVO;

import java.util.List;
import unnamed.ExtraInfo;
import unnamed.NameValuePair;
import unnamed.ParseUtils;
import unnamed.SkuEventListener;
import unnamed.ToastHelper;

public class SkuSelectDialog extends Dialog implements Handler.Callback, SkuEventListener, SkuAreaView.AreaSelectListener {

    private Context context;

    private SkuTitleBarView titleBar;

    private SkuAreaView areaView;

    private FrameLayout propsContainer;

    private SkuPropsView propsView;

    private SkuSelectNumberView numberView;

    private SkuBottomBarView bottomBar;

    private SkuModel skuModel;

    /**
     * Bound to the main looper, so handleMessage and the area request it starts run on the UI
     * thread.
     */
    private SafeHandler handler;

    /**
     * The same code is sent by onAreaViewClicked and matched in handleMessage, so the two uses
     * must stay equal.
     */
    private final int areaMessageWhat = 2;

    /**
     * Created at most once, on the first area click that finds an area API. Whether it exists also
     * decides if later clicks only refresh.
     */
    private GoodsAreaBussiness areaBussiness;

    /**
     * Gates refreshAreaView and stays false until a request listener sets it, so refreshes before
     * the area data arrives do nothing.
     */
    private boolean areaReady;

    // Accessors used by the area request listeners
    public static SkuModel getSkuModel(SkuSelectDialog dialog) {
        return dialog.skuModel;
    }

    /**
     * Returns the value it stored, so a listener can set and test the flag in one expression.
     */
    public static boolean setAreaReady(SkuSelectDialog dialog, boolean areaReady) {
        dialog.areaReady = areaReady;
        return areaReady;
    }

    public static void refreshArea(SkuSelectDialog dialog) {
        dialog.refreshAreaView();
    }

    public SkuSelectDialog(Context context) {
        super(context);
        // Must come before setContentView in initViews, because Android rejects window feature
        // requests after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        handler = new SafeHandler(Looper.getMainLooper(), this);
        initViews(context);

    }

    private void initViews(Context context) {
        this.context = context;

        this.setCanceledOnTouchOutside(true);
        this.setContentView(R.layout.listview_sku);

        titleBar = (SkuTitleBarView) this.findViewById(R.id.sku_titlebar);
        bottomBar = (SkuBottomBarView) this.findViewById(R.id.sku_bottombar);
        propsContainer = (FrameLayout) this.findViewById(R.id.sku_props_container);
        numberView = (SkuSelectNumberView) this.findViewById(R.id.sku_select_number);
        areaView = (SkuAreaView)this.findViewById(R.id.sku_titlearea);

        propsView = new SkuPropsView(context);
        propsContainer.addView(propsView);


        // Only these three views get this dialog as SKU listener. The area view is wired in
        // initAreaView, and only for area-sold items.
        this.propsView.setSkuListener(this);
        this.bottomBar.setSkuListener(this);
        this.numberView.setSkuListener(this);
    }

    /**
     * A null model leaves all views as they are. Stock text that fails to parse becomes 0. The type
     * is the bottom bar's (2 confirm adds to the cart, 3 confirm buys, others both buttons).
     */
    public void setDataObject(SkuModel skuModel, int type) {
        this.skuModel = skuModel;

        if (skuModel != null) {
            SkuTitleBarVO vo = skuModel.getSkuTitleBarVO();
            titleBar.setDataObject(vo);
            initAreaView(skuModel);
            propsView.setDataObject(skuModel);
            numberView.initData(ParseUtils.asInt(vo.quantity, 0), vo.limitCount);
            bottomBar.setDataObject(skuModel, type);
        }
    }

    private void initAreaView(SkuModel model) {
        // Items not sold by area hide the view and never register the area listener, so no area
        // click can reach handleMessage.
        if(!model.isAreaSold()) {
            areaView.setVisibility(View.GONE);
        }else {
            areaView.setVisibility(View.VISIBLE);
            areaView.initData(model.getCurrentArea());
            areaView.setAreaListener(this);
        }
    }

    @Override
    public void skuIdChange(String skuId, String skuText, String url) {
        SkuTitleBarVO vo = skuModel.getSkuTitleBarVO();
        vo.unSelectText = skuText;
        vo.picUrl = url;
        titleBar.setDataObject(vo);

        skuModel.setSelectedPropTexts(skuText);
        int quantity = ParseUtils.asInt(vo.quantity, 0);
        int limitCount = vo.limitCount;
        // Each SKU change reinitialises the number view with the title bar's stock and purchase
        // limit.
        resetSkuNumber(quantity, limitCount);
        // An empty skuId leaves the model's buy count as it was. Otherwise the count is read from
        // the number view's tag, cast to Integer.
        if (!TextUtils.isEmpty(skuId)) {
            skuModel.setBuyNums((Integer) this.numberView.getTag());
        }
    }

    public void resetSkuNumber(int quantity, int limitCount) {
        if (this.numberView != null) {
            this.numberView.initData(quantity, limitCount);
        }
    }

    @Override
    public void areaIdChange(String areaId, String areaText) {
        skuModel.setSelectedArea(areaId, areaText);
        // The event carries the area id, not the area text, in its text field.
        postAreaSelected(areaId);
    }

    @Override
    public void serviceSelect(List<String> selectedServices) {
    }

    @Override
    public void buyNumChange(int buyNum) {
        skuModel.setBuyNums(buyNum);
    }

    @Override
    public void notify(int type) {
        // A null model skips this check, so the switch below still runs and can post and dismiss.
        if(skuModel != null && !skuModel.isSkuSelected()) {
            ToastHelper.showTip("请选择产品属性");
            return;
        }
        
        // Notification 1 posts order 2 and notification 2 posts order 3, and each then dismisses.
        // Any other value is ignored and the dialog stays open.
        switch (type) {
        case 1: {
            ExtraInfo extra = new ExtraInfo();
            extra.order = 2;
            APadApplication.me().postEvent(extra);
            dismiss();
            break;
        }
        case 2: {
            ExtraInfo extra = new ExtraInfo();
            extra.order = 3;
            APadApplication.me().postEvent(extra);
            dismiss();

            break;
        }
        default:

            break;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        boolean handled = false;
        switch (msg.what) {
        case areaMessageWhat: {
            // Only the first click, with a model present and no request yet, fetches the area
            // list. A later click, or a null model, only refreshes, which does nothing until
            // areaReady is set.
            if (skuModel != null && areaBussiness == null) {
                NameValuePair keyValue = skuModel.getAllAreaApi();
                if (keyValue == null) {
                    // With no area API the method returns false, since handled is set only after
                    // this point.
                    break;
                }
                if (areaBussiness == null) {
                    areaBussiness = new GoodsAreaBussiness();
                    // The three listeners reach back into the dialog through the static accessors
                    // above.
                    areaBussiness.addListener(new SkuSelectDialog$1(this));
                    areaBussiness.addListener(new SkuSelectDialog$2(this));
                    areaBussiness.addListener(new SkuSelectDialog$3(this));
                }
                areaBussiness.getAllAreas(keyValue);
            } else {
                refreshAreaView();
            }
            handled = true;
            break;
        }
        default:
            break;
        }
        return handled;
    }

    private void refreshAreaView() {
        if(areaReady) {
            areaView.setDataObject(skuModel);    
        }
    }

    @Override
    public void onAreaSellected(String areaText, String areaId) {
        // Swaps the argument order from (text, id) to areaIdChange's (id, text).
        areaIdChange(areaId, areaText);
    }

    @Override
    public void onAreaViewClicked(View areaPickView) {
        if(handler!=null) {
            // Posting the message instead of calling handleMessage directly runs the work on a
            // later pass of the main looper.
            handler.sendEmptyMessage(areaMessageWhat);
        }
    }
    
    private void postAreaSelected(String areaName) {
        ExtraInfo extra = new ExtraInfo();
        extra.order = 1;
        extra.text = areaName;
        APadApplication.me().postEvent(extra);
    }
}
