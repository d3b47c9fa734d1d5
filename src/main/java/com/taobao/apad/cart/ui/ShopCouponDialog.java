/*
 * Popup dialog that lists a seller's shop bonuses and coupons beside an anchor view and lets the
 * user claim them. loadData sends a query through the injected ShopBusiness, and the success
 * listener fills PromotionAdapter and then calls show. show sizes the window from the item count
 * and places it to the left of the anchor, with an arrow pointing at the anchor's centre. Tapping
 * an item calls onShopCouponTaken, which sends a claim request carrying the row position so the
 * success handler can mark that row as taken. An optional OnShopCouponActionListener hears when
 * requests start and when results arrive.
 */
package com.taobao.apad.cart.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.taobao.util.TaoLog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.taobao.apad.R;
import com.taobao.apad.activity.MainActivity;
import com.taobao.apad.business.AuthBusiness;
import com.taobao.apad.business.ShopBusiness;
import com.taobao.apad.cart.view.CartShopCouponItemView;
import com.taobao.apad.core.APadApplication;
import com.veltara.framework.annotation.Happen;
import com.veltara.framework.event.APIEvent;
import com.veltara.framework.event.IBusinessListener;
import com.veltara.injector.InjectBusiness;
import com.veltara.injector.InjectView;
import com.veltara.injector.SimpleInjector;

import java.util.ArrayList;
import java.util.List;

import cyvolor.mtop.shop.getShopBonus.MtopGetShopBonusRequest;
import cyvolor.mtop.shop.getShopCoupon.MtopGetShopCouponRequest;
import cyvolor.mtop.shop.queryShopBonus.MtopQueryShopBonusRequest;
import cyvolor.mtop.shop.queryShopBonus.MtopQueryShopBonusResponse;

import unnamed.AppUtil;
import unnamed.UtLogger;
import unnamed.ToastHelper;
import unnamed.ViewUtils2;
import unnamed.ShopBonusData2;
import unnamed.PromotionInfo;

public class ShopCouponDialog extends Dialog implements CartShopCouponItemView.ShopCouponTakenListener {
    private View contentView;
    private PromotionAdapter adapter;
    private Context context;
    /**
     * Filled by SimpleInjector.injectViewMembers from contentView inside initView, so both view
     * fields are null before that call.
     */
    @InjectView(R.id.list)
    private ListView listView;
    @InjectView(R.id.arrow)
    private ImageView arrowView;
    /**
     * Injected in initView; bindListeners dereferences it, so it must not run before initView.
     */
    @InjectBusiness
    private ShopBusiness shopBusiness;
    /**
     * Sent as the seller in the query request and in both claim requests.
     */
    private String sellerId;
    private OnShopCouponActionListener actionListener;
    private View anchorView;
    /**
     * Only stored and handed back by getShopViewPosition; the layout code does not read it.
     */
    private int shopViewPosition;

    /**
     * Leaves the views, adapter, business object and listeners unset, so only the four-argument
     * constructor yields a dialog that can load or show.
     */
    @Deprecated
    public ShopCouponDialog(Context context) {
        super(context);
    }

    public ShopCouponDialog(Context context, View anchorView, String sellerId, int shopViewPosition) {
        super(context);
        // initView must precede bindListeners because it injects shopBusiness. The context field
        // is assigned only afterwards, so initView works from the parameter instead.
        initView(context);
        bindListeners();
        this.context = context;
        this.anchorView = anchorView;
        this.sellerId = sellerId;
        this.shopViewPosition = shopViewPosition;
    }

    private void initView(Context context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.shop_coupon_dispay_layout, null);
        // Android requires window features to be requested before setContentView, which is why
        // this call comes first.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(android.R.color.transparent));
        this.getWindow().setWindowAnimations(R.style.ShopCouponDialogAnim);
        setContentView(contentView);
        SimpleInjector.injectViewMembers(this, contentView);
        SimpleInjector.injectBusinessMembers(this);
        // Passing null makes the adapter start with an empty list, so show() sees zero items until
        // a query result arrives.
        adapter = new PromotionAdapter(null, context, this);
        listView.setAdapter(adapter);
    }

    private void bindListeners() {
        // Four listeners cover success, failure, error and system-mistake events for every request
        // made through this business object.
        shopBusiness.addListener(new ActionSuccListener());
        shopBusiness.addListener(new ActionFailListener());
        shopBusiness.addListener(new ActionErrorListener());
        shopBusiness.addListener(new ActionSysMistakeListener());
    }

    public void setOnShopCouponActionListener(OnShopCouponActionListener listener) {
        this.actionListener = listener;
    }

    public void loadData() {
        if (actionListener != null) {
            actionListener.onShopCouponActionStart();
        }
        // The dialog is not shown here; show() runs only after a successful query fills the
        // adapter.
        MtopQueryShopBonusRequest request = new MtopQueryShopBonusRequest();
        request.setSellerId(sellerId);
        request.setSid(AuthBusiness.getSid());
        shopBusiness.queryShopBonus(request);
    }

    @Override
    public void onShopCouponTaken(PromotionInfo info, int position) {
        // With no action listener set, taps are ignored entirely, so claiming needs
        // setOnShopCouponActionListener first.
        if (info == null || actionListener == null) {
            return;
        }
        UtLogger.clickView("GetCoupon", R.string.ut_shoppingcart);
        if (!AppUtil.isNetworkAvailable()) {
            ToastHelper.showTip(R.string.common_toast_network_error);
            return;
        }
        if (actionListener != null) {
            actionListener.onShopCouponActionStart();
        }
        String type = info.getType();
        // Type "1" sends a bonus claim and type "2" a coupon claim. Any other type sends no
        // request, although the start callback has already fired.
        if ("1".equals(type)) {
            MtopGetShopBonusRequest request = new MtopGetShopBonusRequest();
            request.setActivityId(info.getActivityId());
            request.setSellerId(sellerId);
            request.setSid(AuthBusiness.getSid());
            // The row position rides along in the request so handleGetBonusResult can find the row
            // to update.
            request.setPosition(position);
            shopBusiness.getShopBonus(request);
        } else if ("2".equals(type)) {
            MtopGetShopCouponRequest request = new MtopGetShopCouponRequest();
            request.setActivityId(info.getActivityId());
            request.setSellerId(sellerId);
            request.setSid(AuthBusiness.getSid());
            request.setApplyChannel(103);
            request.setPosition(position);
            shopBusiness.getShopCoupon(request);
        }
    }

    @Override
    public void show() {
        List<PromotionInfo> list = adapter.getPromotionList();
        // A null or empty list shows a tip instead of the dialog, and the window is never opened.
        if (list == null || list.size() <= 0) {
            ToastHelper.showTip("没有可用的优惠券");
            return;
        }

        int screenHeight = APadApplication.getScreen().height;
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        int visibleTopOffset = getVisibleTopOffset();
        int width = measureContentSize()[0];
        // For example, 3 items with an item height of 60 px give 3*60+5 = 185 px.
        int height = list.size() * context.getResources().getDimensionPixelSize(R.dimen.shop_coupon_item_height) + 5;
        Rect viewRect = ViewUtils2.getViewAbsoluteLocation(anchorView);
        int startX = viewRect.left - width;
        // This centres the dialog vertically on the anchor. With an anchor top of 400 and height
        // 40 and an offset of 50, startY = 400-(92-20)-50 = 278; height/2 is 92 because of integer
        // division.
        int startY = viewRect.top - (height / 2 - viewRect.height() / 2) - visibleTopOffset;

        // A dialog reaching the screen bottom is pulled up so its bottom edge sits at the screen
        // bottom, less the offset. A negative start is clamped to 0.
        if (startY + height >= screenHeight) {
            startY = screenHeight - height - visibleTopOffset;
        } else if (startY <= 0) {
            startY = 0;
        }

        ViewGroup.LayoutParams listParams = listView.getLayoutParams();
        listParams.height = height;

        window.setGravity(Gravity.TOP | Gravity.LEFT);
        params.width = width;
        params.height = height;
        params.x = startX;
        params.y = startY;

        RelativeLayout.LayoutParams arrowParams = (RelativeLayout.LayoutParams) arrowView.getLayoutParams();
        // This places the arrow's centre on the anchor's centre relative to the dialog top. In the
        // example, 400+20-arrowH/2-278-50 = 92-arrowH/2. It relies on measureContentSize having
        // measured the arrow as part of contentView.
        int top = viewRect.top + viewRect.height() / 2 - arrowView.getMeasuredHeight() / 2 - startY - visibleTopOffset;
        arrowParams.topMargin = top;

        super.show();
    }

    private int[] measureContentSize() {
        // UNSPECIFIED lets the content take its natural size, and that width becomes the window
        // width.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        contentView.measure(widthSpec, heightSpec);
        return new int[] { contentView.getMeasuredWidth(), contentView.getMeasuredHeight() };
    }

    private void handleQueryResult(APIEvent event) {
        if (event != null) {
            MtopQueryShopBonusResponse response = event.getResponse(MtopQueryShopBonusResponse.class);
            if (response != null) {
                ShopBonusData2 data = response.getData();
                if (data != null) {
                    List<PromotionInfo> list = data.getResult();
                    // A null result list is replaced with an empty one, so show() then only shows
                    // the "no coupons" tip.
                    adapter.updateListView(list);
                    show();
                }
            }
        }
    }

    private void handleGetBonusResult(APIEvent event) {
        if (event != null) {
            // The row position is recovered from the original request, because the response alone
            // does not identify the row.
            int position = ((MtopGetShopBonusRequest) event.getRequest()).getPosition();
            adapter.updateListView(position);
            ToastHelper.showTip("领取成功");
        }
    }

    private void handleGetCouponResult(APIEvent event) {
        if (event != null) {
            int position = ((MtopGetShopCouponRequest) event.getRequest()).getPosition();
            adapter.updateListView(position);
            ToastHelper.showTip("领取成功");
        }
    }

    private void handleFailure(APIEvent event, String errorMessage, boolean reportError) {
        // Dispatch is by exact class equality, so a request of any other class gets no tip or
        // logging but still gets the failed callback.
        Class<?> requestClass = event.getRequest().getClass();
        String apiCode = event.getApiText();
        if (apiCode == null) {
            apiCode = "";
        }
        if (requestClass == MtopQueryShopBonusRequest.class) {
            if (reportError) {
                UtLogger.errorAvailability(R.string.ut_shoppingcart, "update_bag_count_fail",
                        "update bag count error", apiCode);
            }
            // Only a failed query closes the dialog; failed claims leave it open so the user can
            // tap again.
            if (this.isShowing()) {
                this.dismiss();
            }
            ToastHelper.showTip("查询店铺优惠券失败，请重试");
        }

        else if (requestClass == MtopGetShopBonusRequest.class) {
            if (reportError) {
                UtLogger.errorAvailability(R.string.ut_shoppingcart, "bag_to_favor_fail",
                        "bag to favor error", apiCode);
            }
            ToastHelper.showTip("领取店铺优惠券失败，点击重试");
        }

        else if (requestClass == MtopGetShopCouponRequest.class) {
            if (reportError) {
                UtLogger.errorAvailability(R.string.ut_shoppingcart, "batch_delete_bag_fail",
                        "batch delete bag error", apiCode);
            }
            ToastHelper.showTip("领取店铺优惠券失败，点击重试");
        }
        // Runs for every failure path, pairing with the start callback fired when the request was
        // sent.
        if (actionListener != null) {
            actionListener.onShopCouponActionOver(false);
        }
    }

    class ActionSuccListener implements IBusinessListener<APIEvent.SuccessEvent> {
        @Override
        @Happen(safeUI = true, stopPropagation = false)
        public void onHappen(APIEvent.SuccessEvent event) {
            TaoLog.Logi("ShopCouponDialog", "ActionSuccListener::onHappen(): --- S ---");
            // Same exact-class dispatch as handleFailure; the success callback below fires even
            // for unmatched classes.
            Class<?> requestClass = event.getRequest().getClass();
            if (requestClass == MtopQueryShopBonusRequest.class) {
                handleQueryResult(event);
            } else if (requestClass == MtopGetShopBonusRequest.class) {
                handleGetBonusResult(event);
            } else if (requestClass == MtopGetShopCouponRequest.class) {
                handleGetCouponResult(event);
            }
            if (actionListener != null) {
                actionListener.onShopCouponActionOver(true);
            }
        }
    }

    class ActionFailListener implements IBusinessListener<APIEvent.FailureEvent> {
        @Override
        @Happen(safeUI = true, stopPropagation = true)
        public void onHappen(APIEvent.FailureEvent event) {
            TaoLog.Logi("ShopCouponDialog", "ActionFailListener::onHappen(): " + event.getApiCode() + ","
                    + event.getApiText());
            String msgCollision = APadApplication.getInstance().getResources()
                    .getString(R.string.common_dialog_network_mistake);
            // Only true failure events pass reportError = true, so availability errors are logged
            // only for them, not for error or system-mistake events.
            handleFailure(event, msgCollision, true);
        }
    }

    class ActionErrorListener implements IBusinessListener<APIEvent.ErrorEvent> {
        @Override
        @Happen(safeUI = true, stopPropagation = true)
        public void onHappen(APIEvent.ErrorEvent event) {
            TaoLog.Logi("ShopCouponDialog", "ActionErrorListener::onHappen(): " + event.getApiCode() + ","
                    + event.getApiText());
            String msgError = APadApplication.getInstance().getResources()
                    .getString(R.string.common_dialog_network_error);
            handleFailure(event, msgError, false);
        }
    }

    class ActionSysMistakeListener implements IBusinessListener<APIEvent.SystemMistakeEvent> {
        @Override
        @Happen(safeUI = true, stopPropagation = true)
        public void onHappen(APIEvent.SystemMistakeEvent event) {
            TaoLog.Logi("ShopCouponDialog", "ActionSysMistakeListener::onHappen(): " + event.getApiCode() + ","
                    + event.getApiText());
            String msgSysMistake = APadApplication.getInstance().getResources()
                    .getString(R.string.common_dialog_network_mistake);
            handleFailure(event, msgSysMistake, false);
        }
    }

    static class PromotionAdapter extends BaseAdapter {
        private List<PromotionInfo> promotionList;
        private Context context;
        private ShopCouponDialog dialog;

        public PromotionAdapter(List<PromotionInfo> list, Context context, ShopCouponDialog dialog) {
            // The list is kept non-null here and in updateListView; only destroy() sets it to
            // null, which getCount and getItem tolerate.
            promotionList = list != null ? list : new ArrayList<PromotionInfo>();
            this.context = context;
            this.dialog = dialog;
        }

        @Override
        public int getCount() {
            return promotionList == null ? 0 : promotionList.size();
        }

        @Override
        public Object getItem(int position) {
            // Positions past the end return null. getView then passes null to the item view, and
            // updateListView(int) skips it.
            if (promotionList == null || position >= promotionList.size()) {
                return null;
            }
            return promotionList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemHolder holder = null;
            CartShopCouponItemView itemView = null;
            // Rows are recycled through an ItemHolder stored as the view's tag. Listener, data and
            // position are reset every time, because a recycled view still holds its previous row.
            if (convertView == null) {
                holder = new ItemHolder();
                itemView = new CartShopCouponItemView(context, parent);
                holder.itemView = itemView;
                itemView.setTag(holder);
            } else {
                holder = (ItemHolder) convertView.getTag();
                itemView = holder.itemView;
            }
            itemView.setOnShopCouponTakenListener(dialog);
            itemView.setPromotionInfo((PromotionInfo) getItem(position));
            itemView.setPosition(position);
            return itemView;
        }

        public void updateListView(List<PromotionInfo> list) {
            promotionList = list != null ? list : new ArrayList<PromotionInfo>();
            notifyDataSetChanged();
        }

        /**
         * Marks a claimed row locally with canApply false and ownNum "1" and redraws the list,
         * without querying the server again.
         */
        public void updateListView(int position) {
            PromotionInfo info = (PromotionInfo) getItem(position);
            if (info != null) {
                info.setCanApply(false);
                info.setOwnNum("1");
                notifyDataSetChanged();
            }
        }

        /**
         * Drops references so the adapter no longer holds the dialog or context once it is
         * destroyed.
         */
        public void destroy() {
            promotionList = null;
            context = null;
            dialog = null;
        }

        public List<PromotionInfo> getPromotionList() {
            return promotionList;
        }

        class ItemHolder {
            CartShopCouponItemView itemView;
        }
    }

    public interface OnShopCouponActionListener {
        public void onShopCouponActionStart();

        public void onShopCouponActionOver(boolean success);
    }

    /**
     * 获取整个可见屏幕的顶部位移量
     */
    private int getVisibleTopOffset() {
        // Top of the main activity's visible display frame, the area below system decorations such
        // as the status bar. It is used to turn the anchor's absolute screen coordinates into
        // window coordinates.
        Rect rect = new Rect();
        MainActivity.getInstance().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        return rect.top;
    }

    public int getShopViewPosition() {
        return shopViewPosition;
    }

    public void destroy() {
        // Dismisses before clearing fields, because the dismissal may still touch the views.
        if (isShowing()) {
            dismiss();
        }
        // Unregisters this dialog from the application event bus before the views and callbacks
        // are nulled, so later events cannot reach a released dialog.
        APadApplication.me().unregisterEventListener(this);
        arrowView = null;
        listView = null;
        if (adapter != null) {
            adapter.destroy();
            adapter = null;
        }
        contentView = null;
        anchorView = null;
        context = null;
        actionListener = null;
    }
}
