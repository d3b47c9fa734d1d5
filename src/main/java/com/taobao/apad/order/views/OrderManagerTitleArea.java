/*
 * Title bar for the order manager that shows the current order-status title and, when tapped,
 * drops down a five-row menu. While attached it listens for TextEvent and OrderFilterEvent: filter
 * events are copied into orderCounts, which drives both the title text and the values shown in the
 * menu rows. Choosing a menu row sets the title and posts a StatusEvent with the matching
 * OrderStatus, using the same position table as the titles.
 */
package com.taobao.apad.order.views;

import android.content.Context;
import android.content.res.Resources;
import android.taobao.util.StringUtils;
import android.taobao.util.TaoLog;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.taobao.apad.R;
import com.taobao.apad.core.APadApplication;

import unnamed.OrderFilterEvent;
import unnamed.OrderStatus;
import unnamed.StatusEvent;
import unnamed.TextEvent;

public class OrderManagerTitleArea extends FrameLayout implements View.OnClickListener {

    // 属性变量
    private TextView titleText = null;
    /**
     * Private copy of the latest filter event; the title status and the menu's value column are
     * read from it.
     */
    private OrderFilterEvent orderCounts = new OrderFilterEvent();

    // 弹出菜单
    private PopupWindow menuWindow = null;
    /**
     * The popup and list are built on first tap; the adapter and listener are made once in
     * initViews.
     */
    private ListView menuList = null;
    private MenuAdapter menuAdapter = null;
    private MenuItemClickListener menuItemListener = null;

    public OrderManagerTitleArea(Context context) {
        super(context);
        initViews();
    }

    public OrderManagerTitleArea(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public OrderManagerTitleArea(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        View mainView = inflate(getContext(), R.layout.activity_order_titlearea, null);

        this.addView(mainView);
        // The whole bar is its own click target; onClick opens the menu only for clicks on this
        // view.
        this.setOnClickListener(this);

        titleText = (TextView) findViewById(R.id.id_ordermanager_titlebar_text);
        menuAdapter = new MenuAdapter();
        menuItemListener = new MenuItemClickListener();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Handlers are registered by method name strings, so renaming onOrderSearchEvent or
        // onOrderManagerTitleAreaUpdateEvent breaks delivery. Registration lasts from attach to
        // detach.
        APadApplication.me().registerEventListener(TextEvent.class, this, "onOrderSearchEvent");
        APadApplication.me().registerEventListener(OrderFilterEvent.class, this, "onOrderManagerTitleAreaUpdateEvent");
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes every listener registered for this view, so no events reach it once it leaves
        // the window.
        APadApplication.me().unregisterEventListener(this);
    }

    @Override
    public void onClick(View v) {
        if (this == v) {// 标题区
            showOrderMenu2();
        }
    }

    public void onOrderSearchEvent(TextEvent event) {
        if (event != null) {
            // The title follows the event's type through getTitleForStatus; orderCounts is left
            // unchanged.
            titleText.setText(this.getTitleForStatus(event.type));
        }
    }

    public void onOrderManagerTitleAreaUpdateEvent(OrderFilterEvent event) {
        TaoLog.Logi("OrderManagerTitleArea","onOrderManagerTitleAreaUpdateEvent(): --- S ---");
        if (event == null) {
            TaoLog.Logi("OrderManagerTitleArea","onOrderUpdateCountEvent(): --- E ---: " + "null == event");
        } else {
            // Copy first, so the title comes from the stored status, then notify the adapter so a
            // shown menu reads the new values.
            this.updateData2(event);
            this.titleText.setText(getTitleForStatus(this.orderCounts.status));
            menuAdapter.notifyDataSetChanged();
            TaoLog.Logi("OrderManagerTitleArea","onOrderManagerTitleAreaUpdateEvent(): --- E ---");
        }
    }

    private void showOrderMenu2() {
        TaoLog.Logi("OrderManagerTitleArea","showOrderMenu(): --- S ---");
        // The popup is built once and reused on later taps; with a background drawable,
        // outside-touchable and focusable set, a tap outside can close it.
        if (menuWindow == null) {
            View window = inflate(getContext(), R.layout.activity_order_choiceview, null);
            menuWindow = new PopupWindow(getContext());
            menuWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
            menuWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
            menuWindow.setContentView(window);
            menuWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.popup_default_bg));
            menuWindow.setOutsideTouchable(true);
            menuWindow.setFocusable(true);
            menuList = (ListView) window.findViewById(R.id.id_order_choiceview_list);
            menuList.setAdapter(menuAdapter);
        }
        // Shown as a dropdown anchored under this title bar.
        menuWindow.showAsDropDown(this);
        TaoLog.Logi("OrderManagerTitleArea","showOrderMenu(): --- E ---");
    }

    /**
     * Maps a menu position 0 to 4 to its status title; any other position yields null, which the
     * click listener checks before using it.
     */
    private String getTitleAt(int typeid) {
        String title = null;
        Resources resources = getResources();
        switch (typeid) {
            case 0:// 所有
                title = resources.getString(R.string.ordermanager_titlebaritem_all);
                break;
            case 1:// 待付款
                title = resources.getString(R.string.ordermanager_titlebaritem_waitingpay);
                break;
            case 2:// 待发货
                title = resources.getString(R.string.ordermanager_titlebaritem_waitingdelivery);
                break;
            case 3:// 待收货
                title = resources.getString(R.string.ordermanager_titlebaritem_waitingconfirm);
                break;
            case 4:// 待评论
                title = resources.getString(R.string.ordermanager_titlebaritem_waitingrate);
                break;
            default:
                break;
        }
        return title;
    }

    /**
     * Only the four waiting statuses have their own title; All, None and any other status fall to
     * the default "all" title.
     */
    private String getTitleForStatus(OrderStatus status) {
        Resources resources = getResources();
        String title = null;
        switch (status) {
            case WaitingPay:
                title = resources.getString(R.string.ordermanager_titlebaritem_waitingpay);
                break;
            case WaitingDelivery:
                title = resources.getString(R.string.ordermanager_titlebaritem_waitingdelivery);
                break;
            case WaitingConfirm:
                title = resources.getString(R.string.ordermanager_titlebaritem_waitingconfirm);
                break;
            case WaitingRate:
                title = resources.getString(R.string.ordermanager_titlebaritem_waitingrate);
                break;
            default:
                title = resources.getString(R.string.ordermanager_titlebaritem_all);
                break;
        }
        return title;
    }

    /**
     * Uses the same positions as getTitleAt: 0 gives All, 1 to 4 give the waiting statuses, and
     * anything else stays None.
     */
    private OrderStatus getStatusAt(int typeid) {
        OrderStatus state = OrderStatus.None;
        switch (typeid) {
            case 0:// 所有
                state = OrderStatus.All;
                break;
            case 1:// 待付款
                state = OrderStatus.WaitingPay;
                break;
            case 2:// 待发货
                state = OrderStatus.WaitingDelivery;
                break;
            case 3:// 待收货
                state = OrderStatus.WaitingConfirm;
                break;
            case 4:// 待评论
                state = OrderStatus.WaitingRate;
                break;
            default:
                break;
        }
        return state;
    }

    private void updateData2(OrderFilterEvent event) {
        if (event == null) {
            TaoLog.Logi("OrderManagerTitleArea","updateData(): " + "null == event");
        } else {
            TaoLog.Logi("OrderManagerTitleArea","updateData(): --- S ---: " + event.status);
            // Fields are copied one by one, so later reassignments on the event object do not
            // reach orderCounts.
            this.orderCounts.status = event.status;
            this.orderCounts.orderId = event.orderId;
            this.orderCounts.keyword = event.keyword;
            this.orderCounts.startDate = event.startDate;
            this.orderCounts.endDate = event.endDate;
            TaoLog.Logi("OrderManagerTitleArea","updateData(): --- E ---");
        }
    }

    // 监听弹出菜单的点击
    class MenuItemClickListener implements View.OnClickListener {

        private MenuItemClickListener() {
        }

        /**
         * The row's tag holds its position, set in getView; a missing tag, negative position or
         * null title skips the update. Title and posted status come from the same position, so
         * position 2 shows the waiting-delivery title and posts WaitingDelivery.
         */
        @Override
        public void onClick(View v) {
            if (v != null) {
                Object tag = v.getTag();
                if (tag != null) {
                    int position = (Integer) tag;
                    if (position >= 0) {
                        String title = OrderManagerTitleArea.this.getTitleAt(position);
                        if (!StringUtils.isEmpty(title)) {
                            OrderManagerTitleArea.this.titleText.setText(title);
                            // 发送状态
                            StatusEvent.post(OrderManagerTitleArea.this.getStatusAt(position));
                        }
                    }
                }
            }
            // The popup is closed after every menu click, whether or not a row was applied.
            if (menuWindow != null && menuWindow.isShowing()) {
                menuWindow.dismiss();
            }
        }
    }

    // 弹出菜单的适配器
    class MenuAdapter extends BaseAdapter {

        private MenuAdapter() {
        }

        @Override
        public int getCount() {
            // Fixed at five rows, matching positions 0 to 4 in getTitleAt and getStatusAt.
            return 5;
        }

        @Override
        public String getItem(int position) {
            if (OrderManagerTitleArea.this.orderCounts == null) {
                return "";
            }

            String valueString = "";
            // Value column by position: 0 empty, 1 orderId, 2 keyword, 3 startDate, 4 endDate, all
            // read from orderCounts.
            switch (position) {
                case 0:
                    valueString = "";
                    break;
                case 1:
                    valueString = OrderManagerTitleArea.this.orderCounts.orderId;
                    break;
                case 2:
                    valueString = OrderManagerTitleArea.this.orderCounts.keyword;
                    break;
                case 3:
                    valueString = OrderManagerTitleArea.this.orderCounts.startDate;
                    break;
                case 4:
                    valueString = OrderManagerTitleArea.this.orderCounts.endDate;
                    break;
            }
            return valueString;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // The click listener is attached only when inflating a new row; recycled rows keep
                // it.
                convertView = View.inflate(getContext(), R.layout.activity_order_choiceview_item, null);
                convertView.setOnClickListener(menuItemListener);
            }

            TextView titleTextView = (TextView) convertView.findViewById(R.id.id_order_item_text);
            TextView valueTextView = (TextView) convertView.findViewById(R.id.id_order_item_text1);

            // The tag is reset on each bind, so a recycled row reports its current position when
            // clicked.
            convertView.setTag(position);
            titleTextView.setText(OrderManagerTitleArea.this.getTitleAt(position));
            valueTextView.setText(this.getItem(position));

            return convertView;
        }
    }
}
