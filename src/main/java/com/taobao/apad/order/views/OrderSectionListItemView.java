/*
 * Shows one bought-list order as a list row and runs the order actions that row offers. refresh
 * takes an order cell and fills in the status, price and date. It then rebuilds the operate
 * buttons, the bought-item rows and the installment-step rows, and restores the selection checkbox
 * from the order. Server operate names are mapped to integer codes, and every button, popup entry
 * and the delete row carries its code as a view tag, so one ActionHandler turns any click into a
 * request on a shared OrderBusiness or into a page navigation. Three business listeners receive
 * the responses; they show toasts or dialogs, post app events and re-enable the pay actions.
 * setImageBinder has to come before refresh when the order has items, and setManageMode after it,
 * because refresh hides both action layouts.
 */
package com.taobao.apad.order.views;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.taobao.imagebinder.ImageBinder;
import android.taobao.util.StringUtils;
import android.taobao.util.TaoLog;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.taobao.apad.R;
import com.taobao.apad.activity.MainActivity;
import com.taobao.apad.business.OrderBusiness;
import com.taobao.apad.core.APadApplication;
import com.taobao.apad.goods.ui.GoodsFragment;
import com.taobao.apad.home.view.AutoLoadImageView;
import com.taobao.apad.logistic.ui.LogisticFragment;
import com.taobao.apad.order.ui.OrderDetailFragment;
import com.taobao.apad.order.ui.OrderManagerFragment;
import com.veltara.framework.XRequest;
import com.veltara.framework.annotation.Happen;
import com.veltara.framework.event.APIEvent;
import com.veltara.framework.event.IBusinessListener;

import java.util.ArrayList;
import java.util.List;

import cyvolor.com.taobao.mtop.trade.notifyDelivery.ComTaobaoMtopTradeNotifyDeliveryRequest;
import cyvolor.mtop.order.delOrder.MtopOrderDelOrderRequest;
import cyvolor.mtop.order.doPay.MtopOrderDoPayRequest;
import cyvolor.mtop.order.doPay.MtopOrderDoPayResponse;
import cyvolor.mtop.order.doPay.MtopOrderDoPayResponseData;
import cyvolor.mtop.order.queryOrderDetail.MtopOrderQueryOrderDetailRequest;
import cyvolor.mtop.order.queryOrderList.MtopOrderQueryOrderListResponseDataBoughtListCell;
import cyvolor.mtop.order.queryOrderList.MtopOrderQueryOrderListResponseDataBoughtListCellBoughtItem;
import cyvolor.mtop.order.queryOrderList.MtopOrderQueryOrderListResponseDataBoughtListCellOrderOperate;
import cyvolor.mtop.order.queryOrderList.MtopOrderQueryOrderListResponseDataBoughtListCellStepInfo;
import cyvolor.mtop.order.queryOrderList.MtopOrderQueryOrderListResponseDataBoughtListCellStepInfoOrderOperate;
import cyvolor.mtop.order.queryOrderList.MtopOrderQueryOrderListResponseDataBoughtListCellStepInfoOrderOperateParam;
import cyvolor.mtop.order.queryOrderList.MtopOrderQueryOrderListResponseDataBoughtListCellStepInfoTradeOperateInfo;
import cyvolor.mtop.order.viewCardCode.MtopOrderViewCardCodeRequest;
import cyvolor.mtop.order.viewCardCode.MtopOrderViewCardCodeResponse;
import cyvolor.mtop.order.viewCardCode.MtopOrderViewCardCodeResponseData;
import cyvolor.mtop.order.viewCardCode.MtopOrderViewCardCodeResponseDataCCList;
import cyvolor.mtop.trade.delayTimeout.MtopTradeDelayTimeoutRequest;
import cyvolor.mtop.trade.orderOperate.MtopTradeOrderOperateRequest;

import unnamed.AlipayHelper;
import unnamed.AppFonts;
import unnamed.UtLogger;
import unnamed.ImageUrlUtils;
import unnamed.NavigationRequest;
import unnamed.XRouter;
import unnamed.SlideRequest;
import unnamed.BoughtListEvent;
import unnamed.CodeMessageEvent;
import unnamed.ModeEvent;
import unnamed.ResultEvent;
import unnamed.OrderStatus;
import unnamed.SectionItemUploadCallback;
import com.taobao.apad.rate.ui.OrderRateWindow;
import unnamed.ToastHelper;
import unnamed.ChatWindowLauncher;

/**
 * The lint suppression covers the inflate calls made with a null parent throughout the class.
 */
@SuppressLint("InflateParams")
public class OrderSectionListItemView extends FrameLayout {
    /**
     * Set to true by showStepInfo when the order has installment steps, and reset by refresh
     * before that runs; payOrder reads it to pick pay type "4" instead of "0".
     */
    private boolean hasInstallment = false;
    /**
     * Only mode 0 enables the goods, chat and order-detail clicks. Mode 2 limits operates to
     * deletion (code 11), and any other value lets all operate codes run. Changed only through
     * setManageMode.
     */
    private byte manageMode = 0;
    /**
     * Passed on unchanged into the ResultEvent, ModeEvent and BoughtListEvent that this row posts.
     */
    private OrderStatus orderSectionType = OrderStatus.None;
    /**
     * Supplied by the owner through setImageBinder. showBoughtItems calls it without a null check,
     * so it must be set before an order with bought items is shown.
     */
    private ImageBinder imageBinder = null;
    /**
     * Tracks only operate codes 1 and 2. A stored false for both blocks further pay and help-pay
     * dispatches, and missing entries allow them; see isOperateLocked and setOperateLock for the
     * inverted meaning of the names.
     */
    private SparseBooleanArray operateLocks = new SparseBooleanArray(2);

    /**
     * One handler instance serves every operate button, popup entry and the delete row, so all
     * operate clicks go through the same dispatch and lock check.
     */
    private ActionHandler actionHandler = new ActionHandler();
    private GoodsClickListener checkedListener = new GoodsClickListener();
    private CancelReasonListener cancelReasonListener = new CancelReasonListener();
    private ClickCopyListener copyClickListener = new ClickCopyListener();
    private LongClickCopyListener copyLongClickListener = new LongClickCopyListener();

    /**
     * A single business object for this row. Its listeners are attached in initBusiness, and each
     * request object below is created once and refilled by the action method before every send.
     */
    private OrderBusiness business = null;
    private MtopOrderQueryOrderDetailRequest orderDetailRequest = null;
    private MtopOrderQueryOrderListResponseDataBoughtListCell order = null;
    private MtopTradeOrderOperateRequest operateRequest = null;
    private MtopOrderDoPayRequest doPayRequest = null;
    private ComTaobaoMtopTradeNotifyDeliveryRequest notifyDeliveryRequest = null;
    private MtopOrderViewCardCodeRequest viewCardCodeRequest = null;
    private MtopOrderDelOrderRequest delOrderRequest = null;
    private MtopTradeDelayTimeoutRequest delayTimeoutRequest = null;

    private TextView orderStatusView = null;
    private TextView createTimeView = null;
    private ImageButton moreButton = null;
    private ViewGroup wangWangContainer = null;
    private TextView payPriceView = null;

    /**
     * Holds at most three operate views: two buttons plus either a third button or the "more"
     * button that opens the overflow popup.
     */
    private ViewGroup operateContainer = null;
    private ViewGroup boughtItemsContainer = null;
    private ViewGroup stepInfoContainer = null;
    private View stepDivider = null;

    /**
     * The popup view and its list are inflated when addOperateButton first overflows; the
     * PopupWindow itself is built on the first showCancelPopup.
     */
    private PopupWindow cancelPopup = null;
    private View cancelPopupView = null;
    private ListView cancelPopupList = null;
    private ItemAdapter itemAdapter = new ItemAdapter();
    /**
     * Operates that did not fit into the three button slots, in arrival order. They back
     * itemAdapter and are cleared on every clearOperates.
     */
    private List<OptionItem> optionItems = new ArrayList<OptionItem>();

    /**
     * setManageMode makes exactly one of these two layouts visible; clearOperates hides both.
     */
    private ViewGroup manageLayout = null;
    private ViewGroup normalLayout = null;
    private View moreOptionRow = null;
    private CheckBox checkBox = null;

    /**
     * The cancel-reason dialog is built once and reused. The card-code dialog is also created
     * once, but it gets new content on each showViewCardCode.
     */
    private Dialog cancelDialog = null;
    private Dialog viewCardDialog = null;

    /**
     * Static accessor that the inner listeners call with OrderSectionListItemView.this to read the
     * section type.
     */
    public static OrderStatus getOrderSectionType(OrderSectionListItemView view) {
        return view.orderSectionType;
    }

    public OrderSectionListItemView(Context context) {
        super(context);
        initViews();
    }

    public OrderSectionListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public OrderSectionListItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * Every constructor runs this. It inflates the row layout into this frame, creates the
     * business and requests, and then looks up and wires the child views.
     */
    private void initViews() {
        addView(LayoutInflater.from(getContext()).inflate(R.layout.listitem_order, null, false));
        initBusiness();

        orderStatusView = (TextView) findViewById(R.id.tv_order_status);
        createTimeView = (TextView) findViewById(R.id.tv_order_date);
        moreButton = (ImageButton) findViewById(R.id.ib_detail_btn);
        // Whatever the field names suggest, the ib_detail_btn button opens the seller chat and the
        // ly_order_detail area opens the order detail page.
        moreButton.setOnClickListener(new WangWangClickListener());
        wangWangContainer = (ViewGroup) findViewById(R.id.ly_order_detail);
        wangWangContainer.setOnClickListener(new DetailClickListener());
        payPriceView = (TextView) findViewById(R.id.order_paytotal_tv);
        operateContainer = (ViewGroup) findViewById(R.id.optlist);
        boughtItemsContainer = (ViewGroup) findViewById(R.id.ly_order_content);
        stepInfoContainer = (ViewGroup) findViewById(R.id.ly_installment_infos);
        stepDivider = findViewById(R.id.splitter_installment_info);

        checkBox = (CheckBox) findViewById(R.id.cb_order_item_isselected);
        checkBox.setOnClickListener(new CheckedClickListener());
        manageLayout = (ViewGroup) findViewById(R.id.optlist_manage);
        normalLayout = (ViewGroup) findViewById(R.id.optlist_normal);
        moreOptionRow = findViewById(R.id.optlist_option_row);
        // The delete row goes through ActionHandler with code 11, which only runs delOrder while
        // manageMode is 2.
        moreOptionRow.setOnClickListener(actionHandler);
        moreOptionRow.setTag(R.id.tag_message_code, Integer.valueOf(11));
    }

    /**
     * Registers one listener each for success, error and failure events, then creates every
     * request object that the action methods later fill and send.
     */
    private void initBusiness() {
        business = new OrderBusiness();
        business.addListener(new OrderBusinessSuccessListener());
        business.addListener(new OrderBusinessErrorListener());
        business.addListener(new OrderBusinessFailureListener());

        orderDetailRequest = new MtopOrderQueryOrderDetailRequest();
        operateRequest = new MtopTradeOrderOperateRequest();
        doPayRequest = new MtopOrderDoPayRequest();
        notifyDeliveryRequest = new ComTaobaoMtopTradeNotifyDeliveryRequest();
        viewCardCodeRequest = new MtopOrderViewCardCodeRequest();
        delOrderRequest = new MtopOrderDelOrderRequest();
        delayTimeoutRequest = new MtopTradeDelayTimeoutRequest();
    }

    /**
     * Clears all operate state first, so nothing from an earlier order remains. A null or empty
     * list leaves the row with no operate buttons; each entry otherwise goes through
     * addOperateButton in list order.
     */
    private void showOperates(
            List<MtopOrderQueryOrderListResponseDataBoughtListCellOrderOperate> operateList) {
        clearOperates();

        if (null != operateList && 0 < operateList.size() && null != operateContainer) {
            for (MtopOrderQueryOrderListResponseDataBoughtListCellOrderOperate item : operateList) {
                addOperateButton(item.getName(), item.getDesc(), item.getUrl());
            }
        }
    }

    /**
     * Rebuilds one row per bought item. Each row's tag is its item data for GoodsClickListener,
     * and each row shows the picture, title, price, quantity, parsed SKU text and service icons.
     * It reads the `order` field for order-level icons, so refresh must assign `order` before
     * calling this.
     */
    private void showBoughtItems(
            List<MtopOrderQueryOrderListResponseDataBoughtListCellBoughtItem> boughtItems) {
        boughtItemsContainer.removeAllViews();

        if (null != boughtItems && 0 < boughtItems.size()) {
            Resources resources = getResources();
            // Only the last item row is added with these params, which give it a bottom margin
            // below the list.
            LayoutParams flp1 = new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            flp1.setMargins(0, 0, 0, (int) resources.getDimension(R.dimen.ordersection_margin_20));
            LayoutInflater inflater = LayoutInflater.from(getContext());

            View convertView = null;
            View splitLine = null;
            TextView textView = null;
            String itemCode = null;

            for (int index = 0; index < boughtItems.size(); index++) {
                convertView = inflater.inflate(R.layout.grid_order_plist_item, null);
                convertView.setOnClickListener(checkedListener);
                convertView.setTag(boughtItems.get(index));
                splitLine = convertView.findViewById(R.id.goods_left_divide);
                // The divider is hidden on the last row only; for three items it shows on rows 0
                // and 1.
                splitLine.setVisibility((index + 1) == boughtItems.size() ? View.GONE
                        : View.VISIBLE);
                AutoLoadImageView imageView = (AutoLoadImageView) convertView
                        .findViewById(R.id.iv_order_plist_item_pic);
                imageView.setImageGroup("OrderSectionView");
                itemCode = ImageUrlUtils.getValidImageUrl(boughtItems.get(index).getPic(), 100);
                // The app icon acts as a placeholder until the binder loads the resolved picture
                // URL into the view.
                imageView.setImageDrawable(resources.getDrawable(R.drawable.app_icon));
                imageView.setImageUrl(itemCode);
                imageView.setImageBinder(imageBinder);
                imageBinder.setImageDrawable(itemCode, imageView);

                textView = (TextView) convertView.findViewById(R.id.tv_goods_item_title);
                textView.setText(boughtItems.get(index).getTitle());
                textView = (TextView) convertView.findViewById(R.id.tv_order_plist_item_price);
                textView.setText(boughtItems.get(index).getPrice());
                textView = (TextView) convertView.findViewById(R.id.tv_order_plist_item_count);
                textView.setText(boughtItems.get(index).getQuantity());
                textView = (TextView) convertView.findViewById(R.id.tv_goods_item_type);
                // If the SKU text is empty, it is shown unchanged. Otherwise only the values of
                // its key:value pairs are kept: "k1:v1;k2:v2" becomes "v1  v2" with two spaces
                // between them.
                String attr = boughtItems.get(index).getSkuDesc();
                itemCode = attr;

                if (!StringUtils.isEmpty(attr)) {
                    String[] itemAttr = attr.split(";");
                    String[] twoItem = null;
                    // Reset so that the first qualifying value starts the text; if no entry
                    // contains a colon, the title view ends up with null text.
                    itemCode = null;

                    for (String oneItem : itemAttr) {
                        twoItem = oneItem.split(":");

                        // An entry without a colon splits into one part and is skipped, so "a;b:c"
                        // yields just "c".
                        if (null != twoItem && 2 <= twoItem.length) {
                            if (null == itemCode) {
                                itemCode = twoItem[1];
                            } else {
                                itemCode = itemCode + "  " + twoItem[1];
                            }
                        }
                    }
                }

                textView.setText(itemCode);
                Context context = getContext();
                ViewGroup iconLayout = null;
                View iconView = null;
                ImageView iconImage = null;
                iconLayout = (ViewGroup) convertView.findViewById(R.id.ly_service_items_icons);

                // The order-level icons come first and are repeated in every item row, followed by
                // that item's own icons; both use delayed binder loading.
                for (String orderTmp : order.getIcon()) {
                    iconView = inflate(context, R.layout.grid_goods_arrtext, null);
                    iconLayout.addView(iconView);
                    iconImage = (ImageView) iconView.findViewById(R.id.ib_item_icon);
                    itemCode = orderTmp;
                    imageBinder.setImageDrawableDelay(itemCode, iconImage);
                }

                for (String orderItem : boughtItems.get(index).getIcon()) {
                    iconView = inflate(context, R.layout.grid_goods_arrtext, null);
                    iconLayout.addView(iconView);
                    iconImage = (ImageView) iconView.findViewById(R.id.ib_item_icon);
                    itemCode = orderItem;
                    imageBinder.setImageDrawableDelay(itemCode, iconImage);
                }

                // A row is the last one when index + 1 reaches the size, for example index 2 of 3.
                if (index + 1 >= boughtItems.size()) {
                    boughtItemsContainer.addView(convertView, flp1);
                } else {
                    boughtItemsContainer.addView(convertView);
                }
            }
        }
    }

    /**
     * Rebuilds one row per installment step and hides the step area and divider when there are
     * none. Setting hasInstallment here changes the pay type that a later payOrder sends.
     */
    private void showStepInfo(
            List<MtopOrderQueryOrderListResponseDataBoughtListCellStepInfo> stepInfos) {
        stepInfoContainer.removeAllViews();
        // The divider is hidden first and shown again only when at least one step exists.
        stepDivider.setVisibility(View.GONE);

        if (stepInfos != null && 0 < stepInfos.size()) {
            hasInstallment = true;
            stepInfoContainer.setVisibility(View.VISIBLE);
            stepDivider.setVisibility(View.VISIBLE);

            Resources res = getResources();
            // The highlight color comes from the main activity's resources rather than this
            // view's.
            int highlight = MainActivity.getInstance().getResources()
                    .getColor(R.color.ft_higntlight);
            String stepText = res.getString(R.string.orderlistitem_installment_step);
            String stepPriceText = res.getString(R.string.orderlistitem_installment_stepprice);
            String countText = res.getString(R.string.orderlistitem_installment_count);
            View listItem = null;
            MtopOrderQueryOrderListResponseDataBoughtListCellStepInfo stepInfo = null;
            LayoutInflater inflater = LayoutInflater.from(getContext());
            TextView textStep = null;
            TextView textStepPrice = null;
            TextView textCount = null;
            TextView textStatus = null;
            TextView textOption = null;
            View v = null;
            MtopOrderQueryOrderListResponseDataBoughtListCellStepInfoTradeOperateInfo orderOperateInfo = null;

            for (int index = 0; index < stepInfos.size(); index++) {
                stepInfo = stepInfos.get(index);
                listItem = inflater.inflate(R.layout.grid_order_psteps_item, null);
                v = listItem.findViewById(R.id.splitter_installment_segment);
                v.setVisibility(index + 1 >= stepInfos.size() ? View.GONE : View.VISIBLE);
                textStep = (TextView) listItem.findViewById(R.id.tv_installment_step);
                textStepPrice = (TextView) listItem.findViewById(R.id.tv_installment_foreach_price);
                textCount = (TextView) listItem.findViewById(R.id.tv_installment_goods_amount);
                textStatus = (TextView) listItem.findViewById(R.id.tv_installment_status);
                textOption = (TextView) listItem.findViewById(R.id.tv_installment_tip);

                // With step "2" and step name "X", the text reads the step label followed by
                // "2：X"; the colon here is full-width.
                textStep.setText(stepText + stepInfo.getStep() + "：" + stepInfo.getStepName());
                textStepPrice.setText(stepPriceText + stepInfo.getStepPrice());
                textCount.setText(countText + stepInfo.getQuantity());
                textStatus.setText(stepInfo.getOrderStatusInfo());
                orderOperateInfo = stepInfo.getTradeOperateInfo();

                // The tip line is shown only when the trade operate info has non-empty extra info.
                if (null != orderOperateInfo && !StringUtils.isEmpty(orderOperateInfo.getExtraInfo())) {
                    textOption.setText(orderOperateInfo.getExtraInfo());
                    textOption.setVisibility(View.VISIBLE);
                } else {
                    textOption.setVisibility(View.GONE);
                }

                // The current step is highlighted in every text field, and its operate is added
                // after the order's own operates, so with enough operates it ends up in the
                // overflow popup.
                if (stepInfo.isCurrentStep()) {
                    textStep.setTextColor(highlight);
                    textStepPrice.setTextColor(highlight);
                    textCount.setTextColor(highlight);
                    textStatus.setTextColor(highlight);
                    textOption.setTextColor(highlight);
                    showCurrentStepOperate(stepInfo);
                }

                stepInfoContainer.addView(listItem);
            }
        } else {
            stepInfoContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Turns the current step's operate into one more button, with the same slot and overflow rules
     * as the order-level operates.
     */
    private void showCurrentStepOperate(
            MtopOrderQueryOrderListResponseDataBoughtListCellStepInfo currentStep) {
        if (null != currentStep && null != operateContainer) {
            MtopOrderQueryOrderListResponseDataBoughtListCellStepInfoTradeOperateInfo stepInfoTradeOperate = currentStep
                    .getTradeOperateInfo();
            MtopOrderQueryOrderListResponseDataBoughtListCellStepInfoOrderOperate orderOperate = currentStep
                    .getOrderOperate();
            // The name comes from the order operate. The text comes from its desc, or else from
            // the trade info's operate name. The URL comes from the trade info. Example: with no
            // order operate and trade info holding a name and a URL, the null name matches nothing
            // and getOperateType returns 48, an extension-URL button.
            addOperateButton(orderOperate != null ? orderOperate.getName() : null, orderOperate != null ? orderOperate
                            .getDesc() : stepInfoTradeOperate != null ? stepInfoTradeOperate
                            .getOperateName() : null, stepInfoTradeOperate != null ? stepInfoTradeOperate
                            .getOperateUrl() : null);
        }
    }

    /**
     * The checkbox shows only when the order's checkBox field is "true" in any case, and is
     * enabled only when enabled is "true".
     */
    private void refreshCheckBox() {
        if (null != checkBox) {
            boolean visible = "true".equalsIgnoreCase(order.getCheckBox());
            boolean enable = "true".equalsIgnoreCase(order.getEnabled());
            boolean isSelected = false;
            try {
                // The selection is kept on the order object itself, so it survives a refresh; a
                // context that is not a Boolean counts as unselected.
                if (null != order.context && Boolean.class == order.context.getClass()) {
                    isSelected = ((Boolean) order.context).booleanValue();
                }
            } catch (Exception ex) {
                TaoLog.Loge("OrderSectionListItemView", "refresh(): " + ex.getMessage());
                isSelected = false;
            }

            checkBox.setVisibility(visible ? View.VISIBLE : View.GONE);
            checkBox.setEnabled(enable);
            checkBox.setChecked(isSelected);
            // Stores Boolean true or null, never false, so an unselected order always leaves
            // context null.
            order.context = isSelected ? Boolean.valueOf(true) : null;
        }
    }

    /**
     * Builds the dialog on the first call and only shows it again afterwards; the six reason
     * buttons are wired once.
     */
    private void showCancelDialog() {
        if (null == cancelDialog) {
            Resources resources = getResources();
            int width = (int) resources.getDimension(R.dimen.ordersection_dialog_cancer_width);
            int height = (int) resources.getDimension(R.dimen.ordersection_dialog_cancer_height);
            LayoutInflater inflater = LayoutInflater.from(getContext());
            View view = inflater.inflate(R.layout.dialog_cancel_reason, null, false);
            // Each reason button passes its own view tag to CancelReasonListener as the cancel
            // reason id.
            view.findViewById(R.id.btn_reason_1).setOnClickListener(cancelReasonListener);
            view.findViewById(R.id.btn_reason_2).setOnClickListener(cancelReasonListener);
            view.findViewById(R.id.btn_reason_3).setOnClickListener(cancelReasonListener);
            view.findViewById(R.id.btn_reason_4).setOnClickListener(cancelReasonListener);
            view.findViewById(R.id.btn_reason_5).setOnClickListener(cancelReasonListener);
            view.findViewById(R.id.btn_reason_6).setOnClickListener(cancelReasonListener);
            LayoutParams lp = new LayoutParams(width, height);
            cancelDialog = new Dialog(getContext(), R.style.Theme_DefaultDialog);
            cancelDialog.addContentView(view, lp);
        }

        cancelDialog.show();
    }

    /**
     * Shows the card and code pairs from a view-card-code response in a dialog, or a toast when
     * the response has no entries. A new content view is inflated on each call and set into the
     * single dialog.
     */
    private void showViewCardCode(MtopOrderViewCardCodeResponseData data) {
        List<MtopOrderViewCardCodeResponseDataCCList> ccList = null;

        if (null != data) {
            ccList = data.getCcList();
        }

        if (null != ccList && 0 < ccList.size()) {
            Resources resources = getResources();
            int leftMargin = (int) resources
                    .getDimension(R.dimen.ordersection_dialog_viewcard_leftmargin);
            int width = (int) resources.getDimension(R.dimen.ordersection_dialog_viewcard_width);
            int height = (int) resources.getDimension(R.dimen.ordersection_dialog_viewcard_height);
            int highlight = resources.getColor(R.color.text_dark);
            LayoutInflater inflater = LayoutInflater.from(getContext());
            View view = inflater.inflate(R.layout.dialog_viewcard_code, null, false);
            ViewGroup cardCodeLayout = (ViewGroup) view.findViewById(R.id.card_codes);

            String cardLabelText = resources
                    .getString(R.string.ordersection_viewcardcode_card);
            String codeLabelText = resources
                    .getString(R.string.ordersection_viewcardcode_code);

            LayoutParams txtLP = new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            // The same params object is shared by every text view; it puts a bottom margin under
            // each line.
            txtLP.setMargins(0, 0, 0, leftMargin);

            // The separator is one line one padding_1 tall, with a top margin of the same
            // dimension used for the text margins.
            LayoutParams lineLP = new LayoutParams(LayoutParams.MATCH_PARENT, resources
                    .getDimensionPixelOffset(R.dimen.padding_1));
            lineLP.setMargins(0, leftMargin, 0, 0);

            TextView cardCode = null;

            for (MtopOrderViewCardCodeResponseDataCCList card : ccList) {
                cardCode = new TextView(getContext());
                cardCode.setTypeface(AppFonts.wordFont);
                cardCode.setLayoutParams(txtLP);
                cardCode.setEllipsize(TextUtils.TruncateAt.END);
                cardCode.setSingleLine(true);
                // The tag holds the bare card value, so the copy listeners copy it without the
                // label prefix shown in the text.
                cardCode.setTag(card.getCard());
                cardCode.setText(cardLabelText + card.getCard());
                cardCode.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                cardCode.setTextColor(highlight);
                cardCode.setTextIsSelectable(true);
                cardCode.setLongClickable(true);
                cardCode.setOnClickListener(copyClickListener);
                cardCode.setOnLongClickListener(copyLongClickListener);
                cardCode.setTypeface(AppFonts.wordFont);

                TextView vcTmp = new TextView(getContext());
                vcTmp.setTypeface(AppFonts.wordFont);

                vcTmp.setLayoutParams(txtLP);
                vcTmp.setEllipsize(TextUtils.TruncateAt.END);
                vcTmp.setSingleLine(true);
                // As with the card view, the tag carries the bare code for copying.
                vcTmp.setTag(card.getCode());
                vcTmp.setText(codeLabelText + card.getCode());
                vcTmp.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                vcTmp.setTextColor(highlight);
                vcTmp.setTextIsSelectable(true);
                vcTmp.setLongClickable(true);
                vcTmp.setOnClickListener(copyClickListener);
                vcTmp.setOnLongClickListener(copyLongClickListener);
                vcTmp.setTypeface(AppFonts.wordFont);

                // A thin colored LinearLayout is used as the separator after each card and code
                // pair.
                LinearLayout ll = new LinearLayout(getContext());
                ll.setBackgroundResource(R.color.separate_line);
                ll.setLayoutParams(lineLP);

                cardCodeLayout.addView(cardCode);
                cardCodeLayout.addView(vcTmp);
                cardCodeLayout.addView(ll);
            }

            // Created on the first non-empty response; setContentView then replaces whatever the
            // previous response put in.
            if (null == viewCardDialog) {
                viewCardDialog = new Dialog(getContext(), R.style.Theme_DefaultDialog);
            }
            viewCardDialog.setContentView(view, new LayoutParams(width, height));

            viewCardDialog.show();
        } else {
            // Reached for a null response, a null list or an empty list.
            ToastHelper.showTip(APadApplication.me().getString(R.string.ordersection_toast_viewcardcode_nodata));
        }
    }

    /**
     * Resets all operate UI and state before new operates are added, and also dismisses an open
     * overflow popup.
     */
    private void clearOperates() {
        // Clearing the map removes any false entries, so pay and help-pay are allowed again for
        // the order being shown.
        if (null != operateLocks && 0 < operateLocks.size()) {
            operateLocks.clear();
        }

        if (null != operateContainer) {
            operateContainer.removeAllViews();
        }

        if (null != optionItems) {
            optionItems.clear();
        }

        // Both action layouts end up hidden; only a later setManageMode shows one again.
        if (null != manageLayout) {
            manageLayout.setVisibility(View.GONE);
        }

        if (null != normalLayout) {
            normalLayout.setVisibility(View.GONE);
        }

        if (null != moreOptionRow) {
            moreOptionRow.setVisibility(View.GONE);
        }

        if (null != cancelPopupList) {
            optionItems.clear();
        }

        if (null != cancelPopup) {
            cancelPopup.dismiss();
        }
    }

    /**
     * @param operate
     *            operate name
     * @param text
     *            button text on screen
     * @param uri
     *            operate url address
     */
    private void addOperateButton(String operate, String text, String uri) {
        // Does nothing unless all four container views exist. Code 0 adds nothing, and code 11
        // only reveals the delete row. Other codes fill up to three button slots, after which the
        // third slot becomes a "more" button and the rest go to optionItems.
        if (null != operateContainer && null != manageLayout && null != normalLayout
                && null != moreOptionRow) {
            int operateType = getOperateType(operate, text, uri);
            if (0 != operateType) {
                if (11 == operateType) {
                    moreOptionRow.setVisibility(View.VISIBLE);
                } else {
                    // Every code that getOperateType returns, other than 0 and 11, has a layout in
                    // getOperateLayout, so resId is non-zero here.
                    int resId = getOperateLayout(operateType);

                    if (0 != resId) {
                        LayoutInflater inflater = LayoutInflater.from(getContext());
                        int childCount = operateContainer.getChildCount();

                        // Child counts 0, 1 and 2 each still get a real button, so the first three
                        // operates become buttons.
                        if (childCount <= 2) {
                            View view = inflater.inflate(resId, null);
                            Button button = (Button) view.findViewById(R.id.optlist_def_btn);
                            // The button keeps its code and URL in tags, which ActionHandler and
                            // the overflow move below read back.
                            button.setText("  " + text + "  ");
                            button.setTag(R.id.tag_message_code, Integer.valueOf(operateType));
                            button.setTag(R.id.tag_operate_url, uri);
                            button.setOnClickListener(actionHandler);
                            operateContainer.addView(view);
                        } else {
                            // the third and later operates go into the "more" popup list
                            if (null == cancelPopupView || null == cancelPopupList) {
                                cancelPopupView = inflater.inflate(R.layout.dialog_more_operate, null);
                                cancelPopupList = (ListView) cancelPopupView
                                        .findViewById(R.id.more_operate_list);
                            }

                            // On the fourth operate, with three buttons and no overflow yet, the
                            // third button moves into optionItems and a "more" button with code 50
                            // takes its slot. For operates A, B, C, D this leaves A, B and "more",
                            // and the popup list holds C then D.
                            if (3 == childCount && 0 == optionItems.size()) {
                                Button btn = (Button) operateContainer.getChildAt(2).findViewById(R.id.optlist_def_btn);
                                int opt = ((Integer) btn.getTag(R.id.tag_message_code)).intValue();
                                String txt = (String) btn.getText();
                                String uri2 = (String) btn.getTag(R.id.tag_operate_url);
                                operateContainer.removeViewAt(2);
                                optionItems.add(new OptionItem(opt, txt, uri2));
                                // Code 50 maps to listbtn_red, so this early return is not taken
                                // with the present getOperateLayout.
                                int resId2 = getOperateLayout(50);
                                if (0 == resId2) {
                                    return;
                                }

                                View view = inflater.inflate(resId2, null);
                                Button button = (Button) view.findViewById(R.id.optlist_def_btn);
                                button.setText(R.string.orderlistitem_opt_more);
                                button.setTag(R.id.tag_message_code, Integer.valueOf(50));
                                // The "more" button has no URL, and ActionHandler reads URLs only
                                // for code 48.
                                button.setTag(R.id.tag_operate_url, null);
                                button.setOnClickListener(actionHandler);
                                operateContainer.addView(view);
                            }

                            // From the fourth operate onward each one is appended here, and the
                            // popup list shows them in order.
                            optionItems.add(new OptionItem(operateType, text, uri));
                        }
                    }
                }
            }
        }
    }

    /**
     * Stores the section type that later events carry; the misspelled name is part of the public
     * API.
     */
    public void setOrderSctionType(OrderStatus otype) {
        orderSectionType = otype;
    }

    /**
     * Must be called before refresh shows any bought items, since the binder is used unguarded.
     */
    public void setImageBinder(ImageBinder imageBinder) {
        this.imageBinder = imageBinder;
    }

    /**
     * Rebinds the whole row to a new order. The steps run in this order because showBoughtItems
     * reads the `order` field, showStepInfo may add a current-step operate after the order's
     * operates, and the container visibility and overflow adapter depend on the final operate
     * count.
     */
    public void refresh(MtopOrderQueryOrderListResponseDataBoughtListCell orderData) {
        TaoLog.Logi("OrderSectionListItemView", "refresh(): --- S ---");
        // A null order leaves the row as it was, including the previous `order`.
        if (null != orderData) {
            order = orderData;

            orderStatusView.setText(orderData.getOrderStatus());
            payPriceView.setText(orderData.getPayPrice());
            // Reset here and set again by showStepInfo only when the new order has steps.
            hasInstallment = false;
            String data = orderData.getCreateTime();

            // Keeps only the text before the first space, so a creation time of "D T" shows as
            // "D". A null or empty value is passed to the view unchanged.
            if (!StringUtils.isEmpty(data)) {
                data = data.trim();
                String[] strs = data.split(" ", 2);
                if (strs != null && strs.length > 0) {
                    data = strs[0];
                } else {
                    data = "";
                }
            }

            createTimeView.setText(data);
            showOperates(orderData.getOrderOperate());
            showBoughtItems(orderData.getBoughtItem());
            showStepInfo(orderData.getStepInfo());

            // The operate area is hidden when no buttons were added, for example when the only
            // operate was a delete that just revealed the delete row.
            if (null != operateContainer) {
                operateContainer
                        .setVisibility(0 < operateContainer.getChildCount() ? View.VISIBLE
                                : View.GONE);
            }

            // The adapter is attached only when operates overflowed, which is also when the popup
            // list exists.
            if (null != cancelPopupList && null != optionItems && 0 < optionItems.size()) {
                cancelPopupList.setAdapter(itemAdapter);
                itemAdapter.notifyDataSetChanged();
            }

            // Runs last so the checkbox reflects the newly assigned order.
            refreshCheckBox();
        }
        TaoLog.Logi("OrderSectionListItemView", "refresh(): --- E ---");
    }

    /**
     * 设置管理模式
     * 
     * @param mgrMode
     *            编辑状态
     */
    public void setManageMode(byte mgrMode) {
        // The mode is stored only when both layouts exist. The manage layout is visible only in
        // mode 2, the normal layout only outside it.
        if (null != manageLayout && null != normalLayout) {
            // Besides the layouts, the mode gates the goods, chat and detail clicks (mode 0 only)
            // and limits ActionHandler to delOrder in mode 2.
            manageMode = mgrMode;
            manageLayout.setVisibility(2 == mgrMode ? View.VISIBLE : View.GONE);
            normalLayout.setVisibility(2 == mgrMode ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Turns clicks on tagged views into messages and runs the matching order action. onClick
     * dispatches on the calling thread, so actions run inside the click.
     */
    class ActionHandler extends Handler implements OnClickListener {
        /**
         * Marks the messages built by this handler; handleMessage ignores any other what value.
         */
        private final int messageWhat = 0x1001;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (null != msg && this.messageWhat == msg.what) {
                int operate = msg.arg1;
                if (null != cancelPopup && cancelPopup.isShowing()) {
                    cancelPopup.dismiss();
                }

                // isOperateLocked returns true when an action may run. For codes 1 and 2 the
                // following setOperateLock(false) stores the blocking entries, so a second pay
                // click before any response does nothing.
                if (isOperateLocked(operate)) {
                    setOperateLock(operate, false);

                    if (2 != manageMode) {
                        switch (operate) {
                            case 1:
                                payOrder();
                                break;
                            case 2:
                                helpPay();
                                break;
                            case 3:
                                confirmPay();
                                break;
                            case 4:
                                notifyDelivery();
                                break;
                            case 5:
                                viewCardCode();
                                break;
                            case 7:
                                cancelOrderMenu();
                                break;
                            case 8:
                                rateOrder();
                                break;
                            case 9:
                                viewLogistics();
                                break;
                            case 10:
                                appendRate();
                                break;
                            case 12:
                                delayTimeout();
                                break;
                            // An extension operate runs only when its click carried a non-empty
                            // URL in msg.obj.
                            case 48:
                                String url = (String) msg.obj;
                                if (!StringUtils.isEmpty(url)) {
                                    openExtensionUrl(url);
                                }
                                break;
                            // Code 50 is the "more" button, which opens the overflow popup.
                            case 50:
                                showCancelPopup();
                            default:
                                break;
                        }
                    } else {
                        // In manage mode only the delete row's code 11 does anything; every other
                        // code is ignored.
                        switch (operate) {
                            case 11:
                                delOrder();
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        }

        @Override
        public void onClick(View view) {
            if (null != view) {
                Object optCode = view.getTag(R.id.tag_message_code);
                String url = null;

                if (null != optCode) {
                    // arg1 carries the operate code; arg2 is unused and set to 0.
                    Message msg = obtainMessage(messageWhat, ((Integer) optCode).intValue(), 0);

                    // Only extension operates (code 48) forward their URL tag; every other code
                    // leaves msg.obj empty.
                    if (48 == ((Integer) optCode).intValue()) {
                        url = (String) view.getTag(R.id.tag_operate_url);
                    }

                    if (!StringUtils.isEmpty(url)) {
                        msg.obj = url;
                    }

                    // removeMessages drops any queued message with this what; dispatchMessage then
                    // calls handleMessage directly instead of posting through the queue.
                    removeMessages(msg.what);
                    dispatchMessage(msg);
                }
            }
        }
    }

    /**
     * Opens the goods page for a bought-item row; only active in manage mode 0.
     */
    class GoodsClickListener implements OnClickListener {
        @Override
        public void onClick(View view) {
            if (0 == manageMode && null != view) {
                MtopOrderQueryOrderListResponseDataBoughtListCellBoughtItem dataBoughtItem = (MtopOrderQueryOrderListResponseDataBoughtListCellBoughtItem) view
                        .getTag();

                // A row without item data only logs an availability warning, with no toast.
                if (null == dataBoughtItem) {
                    UtLogger.warnAvailability(R.string.ut_order, "to_goods_detail_failed",
                            "could not enter goods detail page", "orderId="
                                    + ((null != order) ? order.getOrderId() : "null"));
                } else {
                    String itemCode = dataBoughtItem.getItemId();

                    // An empty item id or "0" is treated as unsupported goods: the user gets a
                    // toast and a warning is logged instead of a navigation.
                    if (!StringUtils.isEmpty(itemCode) && !"0".equalsIgnoreCase(itemCode)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("goods_id", itemCode);
                        XRouter.forwardPage(new NavigationRequest(GoodsFragment.class).setArgs(bundle));
                        UtLogger.clickView("Detail", R.string.ut_order);
                    } else {
                        ToastHelper.showTip(R.string.ordermanager_unsupportgoods);
                        UtLogger.warnAvailability(R.string.ut_order, "to_goods_detail_failed",
                                "could not enter goods detail page", "orderId="
                                        + ((null != order) ? order.getOrderId() : "null"));
                    }
                }
            }
        }
    }

    /**
     * Opens a chat with the seller of the current order in mode 0, passing seller nick, seller id,
     * order id and order status; a missing order or empty nick only logs a warning.
     */
    class WangWangClickListener implements OnClickListener {
        @Override
        public void onClick(View view) {
            if (0 == manageMode) {
                if (null == order) {
                    UtLogger.warnAvailability(R.string.ut_order, "to_wangwang_failed",
                            "could not enter wangwang page", "orderId=null");
                } else {
                    String sellerNick = order.getSellerNick();

                    if (StringUtils.isEmpty(sellerNick)) {
                        UtLogger.warnAvailability(R.string.ut_order, "to_wangwang_failed",
                                "could not enter wangwang page", "orderId=" + order.getOrderId());
                    } else {
                        ChatWindowLauncher.openWangwangChatWindow(sellerNick, order.getSellerId(),order.getOrderId(),order.getOrderStatus());
                        UtLogger.clickView("ConSeller", R.string.ut_order);
                    }
                }
            }
        }
    }

    /**
     * Slides in the order detail page for the current order. The else branch logs a warning
     * whenever the mode isn't 0 or the order or its id is missing.
     */
    class DetailClickListener implements OnClickListener {

        @Override
        public void onClick(View view) {
            if ((0 == manageMode) && (null != order) && !StringUtils.isEmpty(order.getOrderId())) {
                // The request fields are filled here, but the detail page gets the id and archive
                // flag through the bundle.
                orderDetailRequest.archive = order.isArchive();
                orderDetailRequest.orderId = order.getOrderId();
                Bundle bundle = new Bundle();
                bundle.putString("orderId", order.getOrderId());
                bundle.putBoolean("archive", order.isArchive());
                TaoLog.Logi(
                  "OrderSectionListItemView",
                  "OnShowDetailClickListener(): XRouter.forwardPage(): OrderDetailFragment"
                );
                XRouter.forwardPage(new SlideRequest(OrderDetailFragment.class).setArgs(bundle));
                UtLogger.clickView("OrderDetail", R.string.ut_order);
            } else {
                UtLogger.warnAvailability(R.string.ut_order, "to_order_detail_failed",
                        "could not enter order detail page", "orderId=null");
            }
        }

    }

    /**
     * Copies the tag string of a card or code line to the clipboard and shows that value followed
     * by a confirmation text. Exceptions are logged and swallowed.
     */
    class LongClickCopyListener implements OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {

            try {
                String clickContent = (String) v.getTag();

                if (!StringUtils.isEmpty(clickContent)) {
                    ClipboardManager clip = (ClipboardManager) getContext()
                            .getSystemService(Context.CLIPBOARD_SERVICE);
                    if (clip != null) {
                        clip.setText(clickContent);
                        ToastHelper.showTip(clickContent
                                + " "
                                + APadApplication.me().getString(
                                        R.string.ordersection_viewcardcode_pastecomplete));
                    }
                }
            } catch (Exception ex) {
                if (null != ex) {
                    TaoLog.Logw("OrderSectionListItemView",
                            "OnPasteToClipboradByLongClickLintener_onClick(): " + ex.getMessage());
                }
            }

            // Returning false leaves the long click unconsumed, so the view's own text selection
            // handling still runs.
            return false;
        }
    }

    /**
     * Same copy as the long-click listener, triggered by a plain tap.
     */
    class ClickCopyListener implements OnClickListener {

        @Override
        public void onClick(View v) {

            try {
                String clickContent = (String) v.getTag();

                if (!StringUtils.isEmpty(clickContent)) {
                    ClipboardManager clip = (ClipboardManager) getContext()
                            .getSystemService(Context.CLIPBOARD_SERVICE);
                    if (clip != null) {
                        clip.setText(clickContent);

                        ToastHelper.showTip(clickContent
                                + " "
                                + APadApplication.me().getString(
                                        R.string.ordersection_viewcardcode_pastecomplete));
                    }
                }
            } catch (Exception ex) {
                if (null != ex) {
                    TaoLog.Logw("OrderSectionListItemView",
                            "OnPasteToClipboradByClickLintener_onClick(): " + ex.getMessage());
                }
            }
        }

    }

    /**
     * Sends a cancel request for the current order with the clicked button's tag as reason id. An
     * empty tag sends nothing, and the dialog closes in both cases.
     */
    class CancelReasonListener implements OnClickListener {

        @Override
        public void onClick(View view) {
            String cancelReason = (String) view.getTag();

            if (!StringUtils.isEmpty(cancelReason)) {
                // `order` is dereferenced without a check; the dialog is only opened by
                // cancelOrderMenu after it has checked the order id.
                operateRequest.setBizOrderId(order.getOrderId());
                operateRequest.setReasonId(cancelReason);
                business.queryOrderOperate(operateRequest);
                UtLogger.clickView("CancelReason", R.string.ut_order);
            }

            if (null != cancelDialog) {
                cancelDialog.dismiss();
            }
        }
    }

    /**
     * Backs the overflow popup list with optionItems. Each row is tagged with its code and URL and
     * clicks go to actionHandler, so popup entries run exactly like buttons.
     */
    class ItemAdapter extends BaseAdapter {

        @Override
        public int getViewTypeCount() {
            return 1;
        }

        @Override
        public int getCount() {
            return (null != optionItems) ? optionItems.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return (null != optionItems) ? optionItems.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (null == convertView) {
                convertView = View.inflate(getContext(), R.layout.dialog_more_operate_item, null);
            }

            TextView menuItem = (TextView) convertView.findViewById(R.id.menu_item);
            // The listener and tags are reset on each bind, which keeps a recycled row from
            // keeping an earlier entry's code.
            menuItem.setOnClickListener(actionHandler);
            OptionItem item = (OptionItem) getItem(position);

            if (null != item) {
                menuItem.setTag(R.id.tag_operate_url, item.extra);
                menuItem.setTag(R.id.tag_message_code, Integer.valueOf(item.code));
                menuItem.setText(item.label);
            }

            return convertView;
        }
    }

    /**
     * Handles successful responses by matching the request's exact class. Pay responses start
     * payment or show the reason, cancel and delete results post a ModeEvent after a toast, and
     * card codes open the card dialog.
     */
    class OrderBusinessSuccessListener implements
            IBusinessListener<APIEvent.SuccessEvent> {
        @Override
        @Happen(needFired = true, safeUI = true, stopPropagation = false)
        public void onHappen(APIEvent.SuccessEvent event) {
            XRequest xRequest = null;
            MtopOrderDoPayRequest payRequest = null;
            MtopOrderViewCardCodeResponse response = null;
            MtopOrderViewCardCodeResponseData cardCodeData = null;

            if (null != event && null != event.getRequest()) {
                xRequest = event.getRequest();
                if (null != xRequest) {
                    // Matching uses class identity, so a subclass of one of these requests would
                    // match no branch.
                    Class requestClass = xRequest.getClass();

                    if (requestClass == MtopOrderDoPayRequest.class) {
                        try {
                            payRequest = (MtopOrderDoPayRequest) xRequest;
                        } catch (Exception ex) {
                            String hint = (null != ex) ? ex.getMessage() : "null == ex";
                            TaoLog.Logw("OrderSectionListItemView",
                                    "request as MtopOrderDoPayRequest Error: " + hint);
                        }

                        // The response is read even if the cast above failed; only payRequest
                        // stays null then, which disables the SDK path below.
                        MtopOrderDoPayResponse payResponse = event
                                .getResponse(MtopOrderDoPayResponse.class);

                        if (null != payResponse) {
                            MtopOrderDoPayResponseData payData = payResponse.getData();

                            if (null != payData) {
                                String reason = payData.getReason();
                                String alipayUrl = payData.getAlipayUrl();

                                // When payment is possible, the pay type sent in the shared
                                // doPayRequest decides the route: the AliPay SDK for supported
                                // types with simple pay, otherwise a ResultEvent with the pay URL.
                                // Nothing is posted if a payment is already running.
                                if (payData.isCanPay()) {
                                    TaoLog.Logi("OrderSectionListItemView", "alipayUrl: " + alipayUrl);

                                    if ((null != payRequest)
                                            && OrderManagerFragment.isSupportByAliPaySdk(payRequest
                                                    .getPayType())
                                            && payData.isSimplePay()) {
                                        OrderManagerFragment.launchAliPaySdk(payResponse);
                                    } else if (!AlipayHelper.isPaying()) {
                                        ResultEvent.post(0,
                                                getOrderSectionType(OrderSectionListItemView.this), alipayUrl);
                                    }

                                    // Deleting both entries lets pay and help-pay be clicked again
                                    // after a payable response.
                                    setOperateLock(2, true);
                                    setOperateLock(1, true);
                                    return;
                                }

                                // A response that cannot be paid but has a reason shows it as a
                                // toast and returns; the pay entries stay blocked in this case.
                                if (!StringUtils.isEmpty(reason)) {
                                    TaoLog.Logi("OrderSectionListItemView", "reason: " + reason);
                                    ToastHelper.showTip(reason);
                                    return;
                                }
                            }
                        }

                        // Reached when there is no response, no data, or neither canPay nor a
                        // reason.
                        ModeEvent.post(getOrderSectionType(OrderSectionListItemView.this));
                    } else if (requestClass == MtopTradeOrderOperateRequest.class) {
                        ToastHelper.showTip(APadApplication.me().getString(
                                R.string.ordersection_toast_cancelorder_success));
                        ModeEvent.post(getOrderSectionType(OrderSectionListItemView.this));
                    } else if (requestClass == ComTaobaoMtopTradeNotifyDeliveryRequest.class) {
                        ToastHelper.showTip(APadApplication.me().getString(
                                R.string.ordersection_toast_notifydelivery_success));
                    } else if (requestClass == MtopOrderViewCardCodeRequest.class) {
                        response = event.getResponse(MtopOrderViewCardCodeResponse.class);
                        cardCodeData = (null != response) ? response.getData() : null;
                        showViewCardCode(cardCodeData);
                    } else if (requestClass == MtopOrderDelOrderRequest.class) {
                        String hint = getResources().getString(
                                R.string.orderlistitem_deleteorder_success);
                        ToastHelper.showTip(hint);
                        ModeEvent.post(getOrderSectionType(OrderSectionListItemView.this));
                    } else if (requestClass == MtopTradeDelayTimeoutRequest.class) {
                        String hint = getResources().getString(
                                R.string.orderlistitem_deletetimeout_success);
                        ToastHelper.showTip(hint);
                        ModeEvent.post(getOrderSectionType(OrderSectionListItemView.this));
                    }
                }
            }
        }
    }

    /**
     * Any business error lets pay and help-pay be clicked again; there is no message to the user.
     */
    class OrderBusinessErrorListener implements
            IBusinessListener<APIEvent.ErrorEvent> {
        @Override
        @Happen(needFired = true, safeUI = true, stopPropagation = false)
        public void onHappen(APIEvent.ErrorEvent event) {
            setOperateLock(2, true);
            setOperateLock(1, true);
        }
    }

    /**
     * Lets pay and help-pay be clicked again and shows the API's failure text. Unlike the other
     * two listeners, it is declared with stopPropagation = true.
     */
    class OrderBusinessFailureListener implements
            IBusinessListener<APIEvent.FailureEvent> {
        @Override
        @Happen(needFired = true, safeUI = true, stopPropagation = true)
        public void onHappen(APIEvent.FailureEvent event) {
            setOperateLock(2, true);
            setOperateLock(1, true);

            if (null != event) {
                ToastHelper.showTip(event.getApiText());
            }
        }
    }

    /**
     * Saves the checkbox state on the order and announces it with event code 1 for selected or 2
     * for unselected, plus the order id. Clicks on an order with no id are ignored.
     */
    class CheckedClickListener implements OnClickListener {

        @Override
        public void onClick(View view) {
            String orderId = (null != order) ? order.getOrderId() : null;

            if (!StringUtils.isEmpty(orderId)) {
                boolean isSelected = false;

                if (null != checkBox) {
                    isSelected = checkBox.isChecked();
                }

                // Stores false here as well, unlike refreshCheckBox, which turns false into null
                // on the next refresh.
                order.context = Boolean.valueOf(isSelected);
                CodeMessageEvent.post(isSelected ? 1 : 2,
                        orderId);
            }
        }

    }

    /**
     * One overflowed operate: its code, the label shown in the popup, and its URL in `extra`.
     */
    static class OptionItem {
        int code = 0;
        String label = null;
        String extra = null;

        public OptionItem(int code, String label, String extra) {
            this.code = code;
            this.label = label;
            this.extra = extra;
        }
    }

    /**
     * Maps an operate name to the codes used by ActionHandler and getOperateLayout, ignoring case.
     * Unknown names with text become 48, or 49 when they also lack a URL; anything else becomes 0
     * and is dropped. A null name never matches, so only the text and URL decide.
     */
    private int getOperateType(String operate, String text, String uri) {
        int operateType = 1;

        if ("pay".equalsIgnoreCase(operate)) {
            operateType = 1;
        } else if ("helpPay".equalsIgnoreCase(operate)) {
            operateType = 2;
        } else if ("confirmGood".equalsIgnoreCase(operate)) {
            operateType = 3;
        } else if ("notifyDelivery".equalsIgnoreCase(operate)) {
            operateType = 4;
        } else if ("viewCard".equalsIgnoreCase(operate)) {
            operateType = 5;
        } else if ("cancelOrder".equalsIgnoreCase(operate)) {
            operateType = 7;
        } else if ("rateOrder".equalsIgnoreCase(operate)) {
            operateType = 8;
        } else if ("viewLogistic".equalsIgnoreCase(operate)) {
            operateType = 9;
        } else if ("appendRate".equalsIgnoreCase(operate)) {
            operateType = 10;
        } else if ("delOrder".equalsIgnoreCase(operate)) {
            operateType = 11;
        } else if ("delayTimeout".equalsIgnoreCase(operate)) {
            operateType = 12;
        } else if ("confirmGood".equalsIgnoreCase(operate)) {
            operateType = 3; // 确认收货
        } else if ("stepConfirm".equalsIgnoreCase(operate)) { // 分步支付
            operateType = 1;
        } else if (!StringUtils.isEmpty(text)) {
            operateType = 48;
        } else {
            operateType = 0;
        }

        if (48 == operateType && StringUtils.isEmpty(uri)) {
            operateType = 49;
        }

        return operateType;
    }

    /**
     * Picks a button style per code; codes without a case, including 0 and 11, return 0, and
     * addOperateButton then adds no view.
     */
    private int getOperateLayout(int operateType) {
        int resId = 0;

        switch (operateType) {
            case 1:
                resId = R.layout.listbtn_pay;
                break;
            case 2:
            case 9:
            case 8:
            case 10:
            case 5:
            case 7:
            case 50:
            case 48:
            case 12:
                resId = R.layout.listbtn_red;
                break;
            case 3:
                resId = R.layout.listbtn_blue;
                break;
            case 4:
                resId = R.layout.listbtn_green;
                break;
            case 49:
                resId = R.layout.listbtn_disable;
                break;
        }

        return resId;
    }

    /**
     * Pays for the current order, using pay type "4" for installment orders and "0" otherwise. The
     * first current step that has an operate param overrides both order id and pay type. The
     * success listener later reads this pay type back from the same request.
     */
    private void payOrder() {
        if (null != order && !StringUtils.isEmpty(order.getOrderId())) {
            doPayRequest.setOrderId(order.getOrderId());
            doPayRequest.setPayType(hasInstallment ? "4"
                    : "0");

            List<MtopOrderQueryOrderListResponseDataBoughtListCellStepInfo> stepInfos = order.getStepInfo();

            if (null != stepInfos && 0 < stepInfos.size()) {
                // Example: an installment order whose current step carries a param with its own
                // order id and pay type sends those values instead of the order's id and "4".
                for (MtopOrderQueryOrderListResponseDataBoughtListCellStepInfo stepInfo : stepInfos) {
                    if (null != stepInfo && stepInfo.isCurrentStep()) {
                        MtopOrderQueryOrderListResponseDataBoughtListCellStepInfoOrderOperate stepInfoOrderOperate = stepInfo
                                .getOrderOperate();

                        if (null != stepInfoOrderOperate) {
                            MtopOrderQueryOrderListResponseDataBoughtListCellStepInfoOrderOperateParam opParam = stepInfoOrderOperate
                                    .getParam();

                            if (null != opParam) {
                                doPayRequest.setOrderId(opParam.getOrderId());
                                doPayRequest.setPayType(opParam.getPayType());
                                break;
                            }
                        }
                    }
                }
            }

            business.queryOrderDoPay(doPayRequest);
            UtLogger.clickView("Pay", R.string.ut_order);
        } else {
            UtLogger.warnAvailability(R.string.ut_order, "pay_order_failed",
                    "pay for order failed", "orderId=null");
        }
    }

    /**
     * Sends the same pay request with pay type "2" for the current order.
     */
    private void helpPay() {
        if (null != order && !StringUtils.isEmpty(order.getOrderId())) {
            doPayRequest.setOrderId(order.getOrderId());
            doPayRequest.setPayType("2");
            business.queryOrderDoPay(doPayRequest);
            UtLogger.clickView("HelpPay", R.string.ut_order);
        } else {
            UtLogger.warnAvailability(R.string.ut_order, "help_pay_failed",
                    "using help-pay failed", "orderId=null");
        }
    }

    /**
     * Opens the cancel-reason dialog only when the order has an id; the request itself is sent
     * from CancelReasonListener.
     */
    private void cancelOrderMenu() {
        if (null != order && !StringUtils.isEmpty(order.getOrderId())) {
            showCancelDialog();
            UtLogger.clickView("CancelMenu", R.string.ut_order);
        }
    }

    /**
     * Code 3 (confirm goods) is sent as a pay request with pay type "1"; it isn't guarded by the
     * pay locks.
     */
    private void confirmPay() {
        if (null != order && !StringUtils.isEmpty(order.getOrderId())) {
            doPayRequest.setOrderId(order.getOrderId());
            doPayRequest.setPayType("1");
            business.queryOrderDoPay(doPayRequest);
            UtLogger.clickView("ConfirmPay", R.string.ut_order);
        } else {
            UtLogger.warnAvailability(R.string.ut_order, "confirm_order_failed",
                    "confirm order failed", "orderId=null");
        }
    }

    /**
     * Asks for delivery of the current order; success only shows a toast.
     */
    private void notifyDelivery() {
        if (null != order && !StringUtils.isEmpty(order.getOrderId())) {
            notifyDeliveryRequest.setOrderId(order.getOrderId());
            business.queryNotifyDelivery(notifyDeliveryRequest);
            UtLogger.clickView("NotifyDelivery", R.string.ut_order);
        } else {
            UtLogger.warnAvailability(R.string.ut_order, "notify_delivery_failed",
                    "notify seller to delivery goods failed", "orderId=null");
        }
    }

    /**
     * Requests the card codes for the current order, honoring its archive flag; the dialog opens
     * in the success listener.
     */
    private void viewCardCode() {
        if (null != order && !StringUtils.isEmpty(order.getOrderId())) {
            viewCardCodeRequest.setOrderId(order.getOrderId());
            viewCardCodeRequest.setArchive(order.isArchive());
            business.queryViewCardCode(viewCardCodeRequest);
            UtLogger.clickView("ViewCard", R.string.ut_order);
        } else {
            UtLogger.warnAvailability(R.string.ut_order, "view_card_failed",
                    "view card-info failed", "orderId=null");
        }
    }

    /**
     * Opens the rating window for the current order with a callback that holds this row.
     */
    private void rateOrder() {
        if (null != order && !StringUtils.isEmpty(order.getOrderId())) {
          new OrderRateWindow(getContext()).show(order.getOrderId(), new SectionItemUploadCallback(
                    this));
            UtLogger.clickView("Rate", R.string.ut_order);
        } else {
            UtLogger.warnAvailability(R.string.ut_order, "rate_failed", "view rate failed",
                    "orderId=null");
        }
    }

    /**
     * Opens the logistics page. Unlike the other actions, it uses `order` without a null check.
     */
    private void viewLogistics() {
        Bundle bundle = new Bundle();

        List<MtopOrderQueryOrderListResponseDataBoughtListCellBoughtItem> boughtItems = order
                .getBoughtItem();
        int quantity = 0;
        int itemCount = 0;
        // Sums the item quantities and counts any value that won't parse as 0: quantities "2", "x"
        // and "3" give 5.
        for (MtopOrderQueryOrderListResponseDataBoughtListCellBoughtItem item : boughtItems) {
            try {
                quantity = Integer.parseInt(item.getQuantity());
            } catch (Exception ex) {
                quantity = 0;
            }
            itemCount += quantity;
        }

        bundle.putString("orderId", order.getOrderId());
        bundle.putString("payPrice", order.getPayPrice());
        bundle.putStringArrayList("payDesc", order.getPayDesc());
        bundle.putInt("itemCount", itemCount);
        XRouter.forwardPage(new NavigationRequest(LogisticFragment.class).setArgs(bundle));
        UtLogger.clickView("Logistics", R.string.ut_order);
    }

    /**
     * Posts a BoughtListEvent with the order and section type through the application instead of
     * navigating directly.
     */
    private void appendRate() {
        if (null != order && !StringUtils.isEmpty(order.getOrderId())) {
            APadApplication.me().postEvent(new BoughtListEvent(order, orderSectionType));
            UtLogger.clickView("AppendRate", R.string.ut_order);
        } else {
            UtLogger.warnAvailability(R.string.ut_order, "append_rate_failed",
                    "append rate failed", "orderId=null");
        }
    }

    /**
     * Deletes the current order with its archive flag; this is reachable only from the delete row
     * in manage mode 2.
     */
    private void delOrder() {
        if ((null != business) && (null != order) && !StringUtils.isEmpty(order.getOrderId())) {
            delOrderRequest.setArchive(order.isArchive());
            delOrderRequest.setBizOrderId(order.getOrderId());
            business.delOrder(delOrderRequest);
            UtLogger.clickView("DelOrder", R.string.ut_order);
        } else {
            UtLogger.warnAvailability(R.string.ut_order, "del_order_failed",
                    "using del_order failed", "orderId=null");
        }
    }

    /**
     * Asks for the current order's timeout to be extended; success shows a toast and posts a
     * ModeEvent.
     */
    private void delayTimeout() {

        if ((null != business) && (null != order) && !StringUtils.isEmpty(order.getOrderId())) {
            delayTimeoutRequest.setBizOrderId(order.getOrderId());
            business.delayTimeout(delayTimeoutRequest);
            UtLogger.clickView("DelayTimeout", R.string.ut_order);
        } else {
            UtLogger.warnAvailability(R.string.ut_order, "delay_timeout_failed",
                    "delay timeout failed", "orderId=null");
        }

    }

    /**
     * Hands the operate URL on through the same ResultEvent used for the web pay route.
     */
    private void openExtensionUrl(String uri) {
        if (!StringUtils.isEmpty(uri)) {
            ResultEvent.post(0, orderSectionType, uri);
            UtLogger.clickView("ExtensionUrlOperation", R.string.ut_order);
        }
    }

    /**
     * Shows the overflow list under the "more" button. It needs the popup view and list from an
     * earlier overflow and does nothing without them.
     */
    private void showCancelPopup() {
        if (null != operateContainer && null != cancelPopupView && null != cancelPopupList) {
            Resources resources = getResources();

            if (null == cancelPopup) {
                cancelPopup = new PopupWindow(getContext());
                cancelPopup.setOutsideTouchable(true);
                cancelPopup.setFocusable(true);
                cancelPopup
                        .setWidth((int) resources.getDimension(R.dimen.ordersection_button_width));
                cancelPopup.setContentView(cancelPopupView);
                cancelPopup.setBackgroundDrawable(resources.getDrawable(R.drawable.menu_popup_bg));
            }

            // The height depends only on the number of entries: three or more use the taller
            // dimension, one or two the shorter.
            double itemHeight = 3 <= itemAdapter.getCount() ? resources
                    .getDimensionPixelSize(R.dimen.ordersection_cancel_popup_heigh_2)
                    : resources
                            .getDimensionPixelSize(R.dimen.ordersection_cancel_popup_heigh_1);

            cancelPopup.setHeight((int) itemHeight);
            // Index 2 is the "more" button slot set up by addOperateButton.
            View tarView = operateContainer.getChildAt(2);
            float yOffset1 = resources.getDimension(R.dimen.ordersection_operate_padding_bottom);
            // Both offsets scale with the padding dimension: with a button width of 200 px and
            // padding of 2 px, x = -(200 - 188) = -12 and y = 20.
            int xOffset = (int) (0.0f - (resources
                    .getDimension(R.dimen.ordersection_button_width) - 94.0f * yOffset1));
            cancelPopup.showAsDropDown(tarView, xOffset, (int) (10.0f * yOffset1));
        }
    }

    /**
     * Only codes 1 and 2 are tracked, and both always change together. true deletes both entries,
     * which allows dispatch again; false stores false for both, which blocks dispatch. Other codes
     * are ignored.
     */
    private void setOperateLock(int operateType, boolean operateLock) {
        synchronized (operateLocks) {
            switch (operateType) {
                case 1:
                case 2: {
                    if (operateLock) {
                        operateLocks.delete(1);
                        operateLocks.delete(2);
                    } else {
                        operateLocks.put(1, false);
                        operateLocks.put(2, false);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Returns true when the action may run. For codes other than 1 and 2 the answer is always
     * true.
     */
    private boolean isOperateLocked(int operateType) {
        boolean locked = true;

        synchronized (operateLocks) {
            switch (operateType) {
                case 1:
                case 2: {
                    // A missing key reads as true, so an empty map allows dispatch: first pay
                    // click gets true and proceeds, setOperateLock(false) stores false for both
                    // keys, and a second click gets false until a response listener or
                    // clearOperates removes them.
                    if (!operateLocks.get(1, true) && !operateLocks.get(2, true)) {
                        locked = false;
                    }
                    break;
                }
                default:
                    break;
            }
            return locked;
        }
    }
}
