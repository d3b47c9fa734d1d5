/*
 * Shows a shop's header (logo, title, mall or seller-level badge, three DSR scores and wangwang
 * status) and drives its loading. initData picks the request key in this order: seller id, then
 * shop id, then a shop URL whose host is resolved to a seller id, after which initData calls
 * itself again. It then shows the LoadPage and calls ShopBusiness.getShopInfo. The success
 * listener registered in initViews stores shopData, then either forwards to a web page for a
 * temporarily closed shop, or binds the views, reveals shopLayout and notifies the registered
 * DataChangeListeners. The other listeners show LoadPage errors, mostly with a retry action.
 * setShopLayout, setLoadPage and setImagePoolBinder must be called before initData, because the
 * request path and the listeners use those fields directly.
 */
package com.taobao.apad.shop.view;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.taobao.common.TaoToolBox;
import android.taobao.imagebinder.ImagePoolBinder;
import android.taobao.util.TaoLog;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.apad.R;
import com.taobao.apad.business.ShopBusiness;
import com.taobao.apad.business.ShopGetShopBusiness;
import com.taobao.apad.core.APadApplication;
import com.taobao.apad.view.LoadPage;
import com.taobao.apad.view.UserLevel;
import com.taobao.apad.web.ui.WebFragment;
import com.veltara.framework.annotation.Happen;
import com.veltara.framework.event.APIEvent;
import com.veltara.framework.event.IBusinessListener;
import com.veltara.framework.event.LogicEvent;
import com.veltara.injector.InjectView;
import com.veltara.injector.SimpleInjector;

import java.util.ArrayList;

import cyvolor.mtop.shop.getShopAndSellerId.MtopShopGetShopAndSellerIdRequest;
import cyvolor.mtop.shop.getShopAndSellerId.MtopShopGetShopAndSellerIdResponse;
import cyvolor.mtop.shop.getWapShopInfo.MtopShopGetWapShopInfoRequest;
import cyvolor.mtop.shop.getWapShopInfo.MtopShopGetWapShopInfoResponse;

import unnamed.ApiEventLogHelper;
import unnamed.DataChangeListener;
import unnamed.ImageUrlUtils;
import unnamed.NavigationRequest;
import unnamed.ShopConsignmentClickListener;
import unnamed.ShopInfo;
import unnamed.ShopInfoRefreshClickListener;
import unnamed.UtLogger;
import unnamed.WangxinStatusHandler;
import unnamed.XRouter;

public class ShopInfoView extends RelativeLayout {
    public static String TAG = "ShopInfoView";

    @InjectView(R.id.shop_logo)
    ImageView                           logoView;

    @InjectView(R.id.shop_title)
    TextView                            titleView;

    @InjectView(R.id.user_level_view)
    UserLevel                           userLevelView;

    @InjectView(R.id.mall_icon)
    ImageView                           mallIcon;

    @InjectView(R.id.dsr)
    TextView                            dsrView;

    @InjectView(R.id.consignment_score)
    TextView                            consignmentScoreView;

    @InjectView(R.id.service_score)
    TextView                            serviceScoreView;

    @InjectView(R.id.wangwang_icon)
    ImageView                           wangwangIcon;

    /**
     * Null until the first successful load. Each success replaces it, including the temporarily
     * closed case.
     */
    public ShopInfo                     shopData;

    ImagePoolBinder                     imageBinder;

    public LoadPage                     loadPage;

    View                                shopLayout;

    String                              sellerId;

    String                              shopId;

    /**
     * Only initData sets this, and only to true; nothing resets it. While it is true, bindData
     * leaves the three score views untouched.
     */
    public boolean                      isSpecialShop = false;

    public ShopBusiness                 business;

    /**
     * Every listener here is called in insertion order after each successful, non-closed load.
     */
    ArrayList<DataChangeListener<ShopInfo>> shopInfoListeners =
                                                              new ArrayList<DataChangeListener<ShopInfo>>();

    /**
     * A single request object is reused. initData sets its seller or shop id, and reload sends it
     * again as it is.
     */
    private MtopShopGetWapShopInfoRequest request = new MtopShopGetWapShopInfoRequest();

    /**
     * Resends the last request without showing the loading page or hiding the shop layout.
     */
    public static void refreshShop(ShopInfoView infoView) {
        infoView.reload();
    }

    /**
     * This listener is handed to every error display that offers a retry button.
     */
    View.OnClickListener retryListener = new ShopInfoRefreshClickListener(this);

    public ShopInfoView(Context context) {
        super(context);
        initViews();
    }

    public ShopInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public ShopInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public void setShopLayout(View view) {
        this.shopLayout = view;
    }

    public void setLoadPage(LoadPage page) {
        this.loadPage = page;
    }

    private void initViews() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.shop_info_view, null, false);
        this.addView(v);
        SimpleInjector.injectViewMembers(this, v);
        business = new ShopBusiness();
        business.addListener(new IBusinessListener<APIEvent.SuccessEvent>() {

            @Override
            public void onHappen(APIEvent.SuccessEvent event) {
                MtopShopGetWapShopInfoResponse response = event
                        .getResponse(MtopShopGetWapShopInfoResponse.class);
                shopData = response.getData();
                // A non-null temp-close URL shows an error and opens WebFragment with the URL
                // under "ARG_URL". The early return keeps shopLayout hidden and skips the data
                // listeners, although shopData has already been replaced.
                String tempCloseUrl = shopData.getTempClose();
                if (tempCloseUrl != null) {
                    TaoLog.Loge(TAG, "temp close url:" + tempCloseUrl);
                    loadPage.showError(LoadPage.errorIcon1,
                            getResources().getString(R.string.shop_temp_close));
                    NavigationRequest asstoshop = new NavigationRequest(WebFragment.class);
                    Bundle args = new Bundle();
                    args.putString("ARG_URL", tempCloseUrl);
                    asstoshop.setArgs(args);
                    XRouter.forwardPage(asstoshop);
                    return;
                }
                // The views are bound first, then the wangwang icon is updated. Only after that is
                // the shop layout revealed in place of the loading page.
                bindData();
                WangxinStatusHandler wangxinStatusHandler = new WangxinStatusHandler(wangwangIcon);
                wangxinStatusHandler.initWangwangStatus(shopData);
                ShopInfoView.this.loadPage.hide();
                ShopInfoView.this.shopLayout.setVisibility(View.VISIBLE);
                for (DataChangeListener<ShopInfo> li : shopInfoListeners) {
                    li.onDataChanged(shopData);
                }
            }
        });
        // A generic API error hides the shop layout and offers the network tip with a retry
        // button.
        business.addListener(new IBusinessListener<APIEvent.ErrorEvent>() {
            @Override
            public void onHappen(APIEvent.ErrorEvent event) {
                shopLayout.setVisibility(View.GONE);
                loadPage.showError(LoadPage.errorIcon9,
                        getResources().getString(R.string.shop_wifi_tip),
                        getResources().getString(R.string.shop_retry), retryListener);

            }
        });

        // Unlike the other error paths, this one does not hide shopLayout. The availability report
        // keys the failure as "shopId/sellerId:apiCode". For example, with shopId null and
        // sellerId "456", it reads "null/456:" followed by the API code.
        business.addListener(new IBusinessListener<APIEvent.FailureEvent>() {
            @Override
            @Happen(stopPropagation = true)
            public void onHappen(APIEvent.FailureEvent event) {
                String apiText = event.getApiText();
                loadPage.showError(LoadPage.errorIcon3, apiText, getResources().getString(
                        R.string.shop_retry), retryListener);
                TaoLog.Loge(TAG, ApiEventLogHelper.makeLogInfo(event));
                TaoLog.Loge(TAG,
                        "LogicEvent.DataErrorEvent apicode:" + event.getApiCode() + " sys code:"
                                + event.getSysCode());

                UtLogger.errorAvailability(R.string.ut_shop, "loadshopinfo_error",
                        "load shop info error", ShopInfoView.this.shopId + "/"
                                + ShopInfoView.this.sellerId + ":" + event.getApiCode());
            }
        });

        // A data error hides the layout and shows the API text with a retry button. It only logs
        // the codes and sends no availability report.
        business.addListener(new IBusinessListener<LogicEvent.DataErrorEvent>() {
            @Override
            @Happen(stopPropagation = true)
            public void onHappen(LogicEvent.DataErrorEvent event) {
                String apiText = event.getApiText();
                shopLayout.setVisibility(View.GONE);
                loadPage.showError(LoadPage.errorIcon5, apiText, getResources().getString(
                        R.string.shop_retry), retryListener);
                TaoLog.Loge(TAG,
                        "LogicEvent.DataErrorEvent apicode:" + event.getApiCode() + " sys code:"
                                + event.getSysCode());
            }
        });

    }

    public void setImagePoolBinder(ImagePoolBinder binder) {
        this.imageBinder = binder;
    }

    /**
     * Returns without changing anything when no data has arrived yet or the views were not
     * injected.
     */
    final void bindData() {
        if (shopData == null || titleView == null)
            return;
        titleView.setText(shopData.getTitle());

        // The logo's pixel width comes from a dimension resource, normalized by ImageUrlUtils, and
        // picUrlProcess turns the picture URL into one for that size. imageBinder must already be
        // set here.
        int dimen = ImageUrlUtils.getValidImageSize(APadApplication.me().getResources()
                .getDimensionPixelSize(R.dimen.shop_logo_width));
        String logoPicUrl = TaoToolBox.picUrlProcess(shopData.getPicUrl(), dimen);
        imageBinder.setImageDrawable(logoPicUrl, logoView);

        shopData.getPhone();
        if (shopData.isIsMall()) {
            // This is mall.
            mallIcon.setVisibility(View.VISIBLE);
            userLevelView.setVisibility(View.GONE);
        } else {
            // This isn't mall.
            mallIcon.setVisibility(View.GONE);
            userLevelView.setVisibility(View.VISIBLE);
            // The level is only set when rankType is above zero, and it is passed as rankType - 1,
            // so rankType 1 becomes level index 0. For zero, the view keeps whatever level it had.
            if (shopData.getRankType() > 0) {
                userLevelView.setLevel(1, ((int) shopData.getRankType() - 1),
                        (int) shopData.getRankNum());
            }
        }

        if (!isSpecialShop) {
            consignmentScoreView.setText(shopData.getShopDSRScore().getConsignmentScore());
            serviceScoreView.setText(shopData.getShopDSRScore().getServiceScore());
            dsrView.setText(shopData.getShopDSRScore().getMerchandisScore());
        }
        // A new click listener is installed on every bind and replaces the previous one.
        this.setOnClickListener(new ShopConsignmentClickListener(this));
    }

    /**
     * Only one key is used, by priority. For example, with sellerId "5" and shopId "7", only the
     * seller id is put on the request.
     */
    public void initData(String sellerId, String shopId, String shopUrl) {
        this.sellerId = sellerId;
        this.shopId = shopId;
        // One fixed shop id or one fixed seller id marks the shop as special, which hides nothing
        // but stops the scores from being filled in.
        if ("107922698".equals(shopId) || "1917047079".equals(sellerId)) {
            isSpecialShop = true;
        }
        // request by sellerId or shopId, otherwise look up the sellerId by shopUrl.
        if (!TextUtils.isEmpty(sellerId)) {
            request.setSellerId(sellerId);
        } else if (!TextUtils.isEmpty(shopId)) {
            request.setShopId(shopId);
        } else if (!TextUtils.isEmpty(shopUrl)) {
            // The URL is resolved to a seller id asynchronously. This call only hides the layout
            // and shows loading.
            ShopGetShopBusiness b = new ShopGetShopBusiness();
            // The resolved seller id is fed back into initData with the other arguments null, so
            // the second pass takes the seller-id branch and sends the shop request.
            b.addListener(new IBusinessListener<APIEvent.SuccessEvent>() {
                @Override
                public void onHappen(APIEvent.SuccessEvent event) {
                    MtopShopGetShopAndSellerIdResponse response = event
                            .getResponse(MtopShopGetShopAndSellerIdResponse.class);
                    String asellerId = response.getData().getSellerId();
                    initData(asellerId, null, null);
                }
            });
            b.addListener(new IBusinessListener<APIEvent.FailureEvent>() {
                @Override
                public void onHappen(APIEvent.FailureEvent event) {
                }
            });
            // The URL's host becomes the lookup domain. Any exception while building or sending
            // the lookup is caught and ignored, and the failure listener does nothing, so in those
            // cases the view stays in its loading state.
            try {
                Uri shopUri = Uri.parse(shopUrl);
                MtopShopGetShopAndSellerIdRequest req = new MtopShopGetShopAndSellerIdRequest();
                req.setDomain(shopUri.getHost());
                b.getShopAndSellerId(req);
            } catch (Exception e) {
            }
            shopLayout.setVisibility(View.GONE);
            this.loadPage.showLoading();
            return;
        } else {
            // With no key at all, an error is shown without a retry action and no request is sent.
            this.loadPage.showError(LoadPage.errorIcon1,
                    getResources().getString(R.string.shop_wrong_arg));
            return;
        }
        TaoLog.Logw(TAG, "Do getShopInfo! sellerId:" + sellerId);
        // The shop layout is hidden and loading shown before the request, so earlier content stays
        // hidden until the success listener reveals it.
        shopLayout.setVisibility(View.GONE);
        this.loadPage.showLoading();
        business.getShopInfo(request);
    }

    private void reload() {
        business.getShopInfo(request);
    }

    // interface for shop data
    public void addShopInfoGotListener(DataChangeListener<ShopInfo> listener) {
        // Listeners are never removed. Adding the same listener twice makes it run twice per load.
        shopInfoListeners.add(listener);
    }

    public ShopInfo getData() {
        return shopData;
    }

    @Override
    public boolean onInterceptHoverEvent(MotionEvent event) {
        // Logs each intercepted hover event at debug level, then keeps the default handling.
        TaoLog.Logd(TAG, "onInterceptHoverEvent");
        return super.onInterceptHoverEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Logs every touch dispatch at debug level before the normal dispatch.
        TaoLog.Logd(TAG, "dispatchTouchEvent");
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
    }

    @Override
    public boolean isShown() {
        return super.isShown();
    }

}
