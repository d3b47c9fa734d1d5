/*
 * Runs the mobile top-up screen: the user types or picks a contact's phone number, chooses one
 * face value from a list, and places an order that is then handed to a payment helper. A
 * face-value cache keyed by number feeds the list adapter and the area label. A contact manager
 * supplies the number formatting and the contact search data. Requests go out through the injected
 * business object, and its success, failure, error and system-mistake listeners update the list or
 * the load page. Views are injected and listeners bound on view creation and again after a
 * configuration change, and everything is released in onDestroyView.
 */
package com.taobao.apad.chongzhi.ui;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.taobao.util.TaoLog;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.apad.R;
import com.taobao.apad.activity.MainActivity;
import com.taobao.apad.business.AuthBusiness;
import com.taobao.apad.business.ChongzhiBusiness;
import com.taobao.apad.chongzhi.ui.view.ChongzhiMenuView;
import com.taobao.apad.chongzhi.ui.view.ContactItemView;
import com.taobao.apad.chongzhi.ui.view.MobileFaceItemView;
import com.taobao.apad.core.APadApplication;
import com.taobao.apad.more.view.More;
import com.taobao.apad.view.LoadPage;
import com.taobao.apad.view.NavigationBar;
import com.veltara.framework.XRequest;
import com.veltara.framework.annotation.Happen;
import com.veltara.framework.event.APIEvent;
import com.veltara.framework.event.IBusinessListener;
import com.veltara.injector.InjectBusiness;
import com.veltara.injector.InjectView;
import com.veltara.injector.SimpleInjector;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import cyvolor.mtop.chongzhimobile.createOrder.MtopChongzhimobileCreateOrderRequest;
import cyvolor.mtop.chongzhimobile.createOrder.MtopChongzhimobileCreateOrderResponse;
import cyvolor.mtop.chongzhimobile.queryEcard.MtopChongzhiQueryEcardRequest;
import cyvolor.mtop.chongzhimobile.queryEcard.MtopChongzhiQueryEcardResponse;
import cyvolor.mtop.chongzhimobile.queryEcardForCoin.MtopChongzhiQueryEcard4CoinRequest;
import cyvolor.mtop.chongzhimobile.queryEcardForCoin.MtopChongzhiQueryEcard4CoinResponse;

import unnamed.AlipayHelper;
import unnamed.AppUtil;
import unnamed.ContactAdapter;
import unnamed.ContactInfo2;
import unnamed.ContactManager;
import unnamed.CreateOrderData;
import unnamed.FragmentSwitchEvent;
import unnamed.HideContactClickListener;
import unnamed.KeyboardUtils;
import unnamed.MobileConfirmClickListener;
import unnamed.MobileEditorActionListener;
import unnamed.MobileFaceCache;
import unnamed.MobileFaceData;
import unnamed.MobileFaceItemClickListener;
import unnamed.MobileForwardClickListener;
import unnamed.MobileInputWatcher;
import unnamed.MobileNumberWatcher;
import unnamed.MobileOpenRecordsClickListener;
import unnamed.MobileSlideInListener;
import unnamed.MobileSlideOutListener;
import unnamed.NavigationCustomViewRunnable;
import unnamed.NavigationRequest;
import unnamed.OpenContactsClickListener;
import unnamed.OrderItem2;
import unnamed.PageConfig;
import unnamed.PinyinUtil2;
import unnamed.ToastHelper;
import unnamed.UtLogger;
import unnamed.XRouter;
import unnamed.BaseFragment;

/**
 * Root page of its child stack, registered under the mobile top-up page name used by the logging
 * calls below.
 */
@PageConfig(utName = R.string.ut_chongzhi_mobile, isChildRoot = true)
public class ChongzhiMobileFragment extends BaseFragment implements ChongzhiMenuView.OnMenuItemClickListener,
        ContactItemView.ContactSelectListener, MobileFaceItemView.OnMobileFaceItemClickListener {

    @InjectView(R.id.my_number_text)
    private TextView myNumberText;

    /**
     * Clicking this wrapper opens the contact panel, and blurNumberInput moves focus here so the
     * number field loses it.
     */
    @InjectView(R.id.number_input_wrap)
    private ViewGroup focusHolder;

    @InjectView(R.id.number_input)
    private EditText numberInput;

    @InjectView(R.id.price_text)
    private TextView priceText;

    @InjectView(R.id.category_text)
    private TextView categoryText;

    @InjectView(R.id.face_list)
    private ListView faceListView;

    @InjectView(R.id.confirm_button)
    private Button buyButton;

    /**
     * Shown at half alpha behind the contact panel and while loading; clicking it hides the
     * contact panel.
     */
    @InjectView(R.id.button_mask)
    private ViewGroup maskView;

    @InjectView(R.id.contact_panel)
    private ViewGroup contactPanel;

    @InjectView(R.id.search_contact_input)
    private EditText contactSearchInput;

    @InjectView(R.id.contact_list_none)
    private TextView emptyContactText;

    @InjectView(R.id.contact_list)
    private ListView contactListView;

    @InjectView(R.id.loadpage)
    private LoadPage loadPage;

    @InjectView(R.id.loading)
    private ImageView loadingView;

    /**
     * Rebuilt on every refreshMenu call; the old instance is destroyed first so only one exists at
     * a time.
     */
    private ChongzhiMenuView menuView;

    @InjectBusiness
    private ChongzhiBusiness business;

    /**
     * Holds the typed number across a configuration change. setupViews consumes it and resets it
     * to "", so later refreshes start with an empty field.
     */
    private String pendingNumber;
    
    private FaceAdapter faceAdapter;

    private ContactAdapter contactAdapter;

    /**
     * Created with the fragment, cleared and nulled in onDestroyView, then recreated in
     * onViewCreated when the view comes back.
     */
    private ContactManager contactManager = new ContactManager();

    /**
     * Face-value data keyed by phone number; it follows the same null-and-recreate cycle as
     * contactManager.
     */
    private MobileFaceCache faceCache = new MobileFaceCache();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Inflated without a parent, so the returned root takes no layout params from the
        // container.
        View view = inflater.inflate(R.layout.chongzhi_mobile_layout, null);
        setLayoutId(R.layout.chongzhi_mobile_layout);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Each holder is destroyed before being nulled, so a second onDestroyView call skips the
        // ones already released.
        if (faceAdapter != null) {
            faceAdapter.destroy();
            faceAdapter = null;
        }

        faceListView.setOnItemClickListener(null);

        if (contactAdapter != null) {
            contactAdapter.destroy();
            contactAdapter = null;
        }

        if (menuView != null) {
            menuView.destroy();
            menuView = null;
        }

        if (contactManager != null) {
            contactManager.clear();
            contactManager = null;
        }

        if (faceCache != null) {
            faceCache.clear();
            faceCache = null;
        }

        contactListView.setOnItemClickListener(null);

        // Views are uninjected and the page-change listener registered in onViewCreated is removed
        // before the base class tears down. Both managers are nulled here and are recreated in
        // onViewCreated.
        SimpleInjector.uninjectAll(this);
        APadApplication.me().unregisterEventListener(this);
        super.onDestroyView();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The typed text is read before super runs and views are re-injected, so setupViews can
        // put it back into the new input field.
        pendingNumber = numberInput.getText().toString();
        super.onConfigurationChanged(newConfig);
        // Re-injection against the current root view points every @InjectView field at the new
        // widgets before they are used.
        SimpleInjector.injectViewMembers(this, getView());
        // Listeners are bound before setupViews here, unlike in onViewCreated, so the number
        // watchers fire when setupViews restores pendingNumber.
        bindListeners();
        setupViews();
    }

    @Override
    public void onCreateOptionsItem(NavigationBar navigationBar) {
        NavigationBar.NavigationItem workingItem = NavigationBar.NavigationItem.WANGWANG;
        // The first item opens the forward action and the second opens the order records, each
        // through a listener holding this fragment.
        navigationBar.addItem(workingItem).setOnClickListener(new MobileForwardClickListener(this));

        NavigationBar.NavigationItem record = NavigationBar.NavigationItem.SEARCH;
        navigationBar.addItem(record).setOnClickListener(new MobileOpenRecordsClickListener(this));

        More more = new More(getActivity());
        navigationBar.setMoreView(more);
        // Makes the top-up wizard entry visible in the More menu.
        more.findItem(R.id.more_item_chongzhiwizard).setVisible(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Needed after onDestroyView nulled both holders; on the first creation the field
        // initialisers have already set them.
        if (contactManager == null) {
            contactManager = new ContactManager();
        }
        if (faceCache == null) {
            faceCache = new MobileFaceCache();
        }
        // setupViews runs before bindListeners, so on first creation its setText calls run before
        // the text watchers are attached.
        setupViews();
        bindListeners();
        // onPageChange is called by method name for FragmentSwitchEvent; onDestroyView removes
        // this registration.
        APadApplication.me().registerEventListener(FragmentSwitchEvent.class, this, "onPageChange");
        UtLogger.pageLoadEnd(-1, R.string.ut_chongzhi_mobile, this.hashCode());
    }

    /**
     * Rebuilds the menu only when this fragment is the current page and the switch came from
     * another fragment; other events are ignored.
     */
    public void onPageChange(FragmentSwitchEvent event) {
        if (XRouter.getCurrentPage() == null || XRouter.getCurrentPage() != this) {
            return;
        }

        if (event.getFromFragment() == null) {
            return;
        }

        refreshMenu();
    }

    /**
     * Each call creates and adds new watcher and business listener instances. The four business
     * listeners split results into success, failure, error and system-mistake paths.
     */
    private void bindListeners() {
        buyButton.setOnClickListener(new MobileConfirmClickListener(this));
        numberInput.addTextChangedListener(new MobileNumberWatcher(this));

        MobileEditorActionListener l = new MobileEditorActionListener(this);
        numberInput.setOnEditorActionListener(l);

        focusHolder.setOnClickListener(new OpenContactsClickListener(this));
        contactSearchInput.addTextChangedListener(new MobileInputWatcher(this));
        maskView.setOnClickListener(new HideContactClickListener(this));
        business.addListener(new ActionSuccListener());
        business.addListener(new ActionFailListener());
        business.addListener(new ActionErrorListener());
        business.addListener(new ActionSysMistakeListener());
    }

    /**
     * 更新归属地
     */
    private void updateCategory() {
        // getFormattedNumber returns null for a number the contact manager cannot format; that
        // clears the label.
        String num = getFormattedNumber();
        if (num == null) {
            clearCategory();
            return;
        }

        String category = faceCache.getCatName(num);
        if (category == null || category.length() <= 0) {
            clearCategory();
            return;
        }

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) categoryText.getLayoutParams();
        // Puts the label just right of the typed digits. Example: input x of 40 px and text width
        // 120 px give 40 + 120 + 10 = 170 px.
        layoutParams.leftMargin = (int) measureNumberWidth() + 10;

        categoryText.setText(category);
        categoryText.setVisibility(View.VISIBLE);
    }

    /**
     * 清空归属地显示
     */
    private void clearCategory() {
        categoryText.setText("");
        categoryText.setVisibility(View.GONE);
    }

    /**
     * 测量手机号码输入框的已有文本宽度
     */
    private float measureNumberWidth() {
        // A fresh Paint set to the label text size measures the digits, so the width tracks the
        // text and not the field's full width.
        Resources res = APadApplication.me().getResources();
        Paint paint = new Paint();
        paint.setTextSize(res.getDimensionPixelSize(R.dimen.chongzhi_input_label_text_size));

        String content = numberInput.getText().toString();
        float width = paint.measureText(content);
        // Adding the field's x turns the text width into a position inside the parent layout.
        width = numberInput.getX() + width;
        return width;
    }

    /**
     * 创建订单
     */
    private void createOrder(MobileFaceData mobileFaceData) {
        UtLogger.clickView("Mobile-buy", R.string.ut_chongzhi_mobile);
        MtopChongzhimobileCreateOrderRequest request = new MtopChongzhimobileCreateOrderRequest();
        // All order fields come from the selected face data and the current session id.
        request.setAccount(mobileFaceData.getMobile());
        request.setFacePrice(mobileFaceData.getFacePrice());
        request.setItemId(mobileFaceData.getItemId());
        request.setSid(AuthBusiness.getSid());
        // When offline, checkNetwork shows a retry page that holds this request, and nothing is
        // sent.
        if (checkNetwork(request)) {
            return;
        }

        showLoading();
        business.createOrder(request);
    }

    /**
     * 清空面额选择
     */
    private void resetFaceList() {
        // Swaps in a new list from the cache and resets the price display to 0.00; the buy button
        // state is left unchanged.
        ArrayList<MobileFaceData> faceDataList = faceCache.newFaceDataList();
        faceAdapter.updateView(faceDataList);
        setPrice("");
    }

    /**
     * 刷新页面
     */
    public void refresh() {
        // Public entry to rebuild the whole screen through setupViews.
        setupViews();
    }

    private void setupViews() {
        // With no network only the error page is shown and the existing widgets are left
        // untouched.
        if (checkNetwork(null)) {
            return;
        }

        refreshMenu();
        clearCategory();
        setMyNumber(null);
        setPrice("");

        // A new contact adapter starts with no data; searchContacts fills it later.
        contactAdapter = new ContactAdapter(null, this);
        contactListView.setAdapter(contactAdapter);

        // Only the list's layout params are changed here; they apply on the next layout pass.
        int faceListHeight = calcFaceListHeight();
        ViewGroup.LayoutParams layoutParams = faceListView.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = faceListHeight;

        ArrayList<MobileFaceData> faceDataList = faceCache.newFaceDataList();
        faceAdapter = new FaceAdapter(faceDataList, this);
        faceListView.setAdapter(faceAdapter);

        // Buying is disabled until a face is checked, either by the restore below or by
        // onMobileFaceItemClicked.
        disableBuy();
        if (pendingNumber != null && pendingNumber.length() > 0) {
            // The checked face for the saved number is read and copied before setText, because
            // setText runs the number watchers bound just before.
            MobileFaceData checkedFaceData = faceCache.getCheckedFaceData(pendingNumber);
            MobileFaceData origCheckedFaceData = faceCache.cloneFaceData(checkedFaceData);

            numberInput.setText(pendingNumber);
            String num = getFormattedNumber();
            // A number that does not format leaves focus on the input so the user can correct it.
            if (num == null) {
                focusNumber();
            }

            if (origCheckedFaceData != null) {
                List<MobileFaceData> faceDataList2 = faceCache.getFaceDataList(pendingNumber);
                // Re-checks every face whose face price equals the earlier checked one, then shows
                // its promotion price and enables buying.
                for (MobileFaceData mobileFaceData : faceDataList2) {
                    String facePrice = origCheckedFaceData.getFacePrice();
                    if (facePrice.equals(mobileFaceData.getFacePrice())) {
                        mobileFaceData.setStatus(1);
                    }
                }
                faceAdapter.updateView(faceDataList2);

                String dstPrice = origCheckedFaceData.getPromotionPrice();
                setPrice(dstPrice);
                enableBuy();
            }

            pendingNumber = "";
        } else {
            numberInput.setText("");
        }
    }

    private void refreshMenu() {
        // Remembers whether the old popup was open so the rebuilt menu can be reopened in the same
        // state.
        boolean menuShowing = false;

        if (menuView != null) {
            menuShowing = menuView.isPopupShow();
            menuView.destroy();
        }
        menuView = new ChongzhiMenuView(getActivity(), 0);
        menuView.setOnMenuItemClickListener(this);

        // The navigation bar custom view is only set when this fragment is the current page; it is
        // posted to run on the bar's next pass.
        if (XRouter.getCurrentPage() != null && XRouter.getCurrentPage() == this) {
            NavigationBar navigationBar = MainActivity.getInstance().getNavigationBar();
            // A missing navigation bar returns early, so a popup that was open stays closed.
            if (navigationBar == null) {
                return;
            }

            navigationBar.post(new NavigationCustomViewRunnable(this));
        }

        if (menuShowing) {
            menuView.showPopupMenu();
        }
    }

    @Override
    public void onMenuItemClicked(int position) {
        // Position 0 only logs the click; position 1 hides the keyboard, clears focus and moves to
        // the flow top-up page.
        if (position == 0) {
            UtLogger.clickView("Mobile", R.string.ut_chongzhi_mobile);
        } else if (position == 1) {
            UtLogger.clickView("Flow", R.string.ut_chongzhi_mobile);
            hideKeyboardAndBlur();

            XRouter.forwardPage(new NavigationRequest(ChongzhiFlowFragment.class));
        }
    }

    private void showContactPanel() {
        // A tag equal to "true" makes both show and hide return without change.
        if ("true".equals((String) contactPanel.getTag())) {
            return;
        }

        // The mask goes up first, then the panel is made visible and slides in from its own width
        // to the right.
        showMask();
        contactPanel.setVisibility(View.VISIBLE);
        contactPanel.startAnimation(createSlideInAnimation());
    }

    public void hideContact() {
        if ("true".equals((String) contactPanel.getTag())) {
            return;
        }

        // Only starts the slide-out animation; hiding the panel is left to its animation listener.
        contactPanel.startAnimation(createSlideOutAnimation());
    }

    private void showMask() {
        // The alpha is set only when the mask becomes visible, so a repeated call keeps its
        // current state.
        if (maskView.getVisibility() != View.VISIBLE) {
            maskView.setVisibility(View.VISIBLE);
            maskView.setAlpha(0.5f);
        }
    }

    private void hideMask() {
        // The null check lets this run after views have been uninjected.
        if (maskView != null) {
            if (maskView.getVisibility() == View.VISIBLE) {
                maskView.setVisibility(View.GONE);
            }
        }
    }

    private void clearContactSearch() {
        contactSearchInput.setText("");
    }

    @Override
    public void onMobileFaceItemClicked(MobileFaceData faceData) {
        // The price is cleared first, so an early return below leaves 0.00 on screen.
        setPrice("");

        String accountNumber = getFormattedNumber();
        if (accountNumber == null) {
            return;
        }

        // A missing face or a result of zero or less is not sellable, so a tip is shown and the
        // selection is left as is.
        if (faceData == null || faceData.getResult() <= 0) {
            ToastHelper.showTip(R.string.chongzhi_get_sale_price_error);
            return;
        }

        hideKeyboardAndBlur();

        // Clicking the checked face unchecks it and disables buying. Clicking another face first
        // unchecks all faces for this number, so at most one stays checked.
        if (faceData.getStatus() == 1) {
            faceData.setStatus(0);
            disableBuy();
        } else {
            clearCheckedFaces(accountNumber);
            faceData.setStatus(1);
        }

        faceAdapter.notifyDataSetChanged();

        // Example: checking a face with promotion price 49.50 shows 49.50 and enables buying;
        // unchecking leaves 0.00 and buying disabled.
        if (faceData.getStatus() == 1) {
            setPrice(faceData.getPromotionPrice());
            enableBuy();
        }
    }

    private void clearCheckedFaces(String accountNumber) {
        // Empty or missing lists return at once, and null entries are skipped.
        List<MobileFaceData> faceDataList = faceCache.getFaceDataList(accountNumber);
        if (faceDataList == null || faceDataList.size() <= 0) {
            return;
        }

        for (MobileFaceData mobileFaceData : faceDataList) {
            if (mobileFaceData == null) {
                continue;
            }
            if (mobileFaceData.getStatus() == 1) {
                mobileFaceData.setStatus(0);
            }
        }
    }

    @Override
    public void onContactSelected(int position, CharSequence title, CharSequence phoneNum) {
        String myNum = phoneNum.toString();
        // setText runs the number watchers, then the panel slides out and the label shows the
        // contact title in place of the default text.
        numberInput.setText(myNum);
        hideContact();
        setMyNumber((String) title);
    }

    /**
     * 显示充值面额列表
     */
    private void updateFaceList(String accountNum) {
        // Reads only the cached list for this number; no request is made, then the area label is
        // refreshed.
        List<MobileFaceData> faceDataList = faceCache.getFaceDataList(accountNum);

        faceAdapter.updateView(faceDataList);
        updateCategory();
    }

    /**
     * 设置号码标签文字
     */
    private void setMyNumber(String num) {
        // Null or empty shows the default my-number text from resources.
        if (num != null && num.length() > 0) {
           myNumberText.setText(num);
        } else {
            myNumberText.setText(R.string.chongzhi_main_my_number);
        }
    }

    /**
     * 隐藏键盘和取消输入焦点
     */
    private void hideKeyboardAndBlur() {
        // Focus moves to the wrapper so the number field loses it after the keyboard is hidden.
        KeyboardUtils.hideKeyboard();
        blurNumberInput();
    }

    private void focusNumber() {
        numberInput.requestFocus();
    }

    private void blurNumberInput() {
        numberInput.clearFocus();
        focusHolder.requestFocus();
    }

    /**
     * 转换获取的卡面价
     */
    public float convertCoinPrice(String coinPrice) {
        // Returns 0 for null, empty or unparsable text. Example: "12.5" gives 12.5f and "abc"
        // gives 0.
        float value = 0;
        if (coinPrice != null && coinPrice.length() > 0) {
            try {
                value = Float.valueOf(coinPrice);
            } catch (Exception e) {
                // ignore;
            }
        }
        return value;
    }

    /**
     * 设置总价显示
     */
    private void setPrice(String price) {
        // Null or empty input shows 0.00; the text is always prefixed with the same fixed symbol.
        String displayPrice = "0.00";
        if (price != null && price.length() > 0) {
            displayPrice = price;
        }
        priceText.setText("\uffe5" + displayPrice);
    }

    /**
     * Static list adapter for face values. Each row's result decides whether it can be chosen, and
     * its status marks the checked row.
     */
    public static class FaceAdapter extends BaseAdapter {

        /**
         * The adapter keeps the given list object itself, so edits made elsewhere to that list
         * show on the next notifyDataSetChanged.
         */
        private List<MobileFaceData> faces;
        private MobileFaceItemView.OnMobileFaceItemClickListener l;
        
        public FaceAdapter(List<MobileFaceData> faces, MobileFaceItemView.OnMobileFaceItemClickListener l) {
            this.faces = faces;
            this.l = l;
        }

        /**
         * Static accessor to the click listener for helper classes outside this adapter.
         */
        public static MobileFaceItemView.OnMobileFaceItemClickListener getFaceListener(FaceAdapter adapter) {
            return adapter.l;
        }

        public void updateView(List<MobileFaceData> faces) {
            this.faces = faces;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Assumes a non-null list; destroy sets it to null.
            return faces.size();
        }

        @Override
        public boolean isEnabled(int position) {
            // Rows with null data or a result of zero or less cannot be selected.
            MobileFaceData data = faces.get(position);
            return data != null ? data.getResult() > 0 : false;
        }

        @Override
        public boolean areAllItemsEnabled() {
            // Returned as false because isEnabled can disable some rows.
            return false;
        }

        @Override
        public Object getItem(int position) {
            return faces.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            FaceViewHolder faceViewHolder = null;
            // New rows store their holder in the view tag, and recycled rows read it back.
            if (convertView == null) {
                faceViewHolder = new FaceViewHolder();
                convertView = new MobileFaceItemView(MainActivity.getInstance());
                faceViewHolder.itemView = ((MobileFaceItemView) convertView);
                convertView.setTag(faceViewHolder);
            } else {
                faceViewHolder = (FaceViewHolder) convertView.getTag();
            }

            final MobileFaceData mobileFaceData = faces.get(position);
            MobileFaceItemView itemView = faceViewHolder.itemView;

            String price = mobileFaceData.getFacePrice();
            itemView.setPrice(price);
            // Text is the face price followed by a fixed unit suffix.
            itemView.getFacePrice().setText(price + "元");

            // Rows start unclickable. A negative result also shows the unavailable mark, zero
            // hides it but stays unclickable, and a positive result makes the row clickable with
            // its own listener.
            itemView.setClickable(false);
            int result = mobileFaceData.getResult();

            if (result < 0) {
                itemView.getFaceUnAvailable().setVisibility(View.VISIBLE);
                itemView.setClickable(false);

            } else if (result == 0) {
                itemView.getFaceUnAvailable().setVisibility(View.GONE);
                itemView.setClickable(false);

            } else {
                itemView.getFaceUnAvailable().setVisibility(View.GONE);
                itemView.setClickable(true);

                itemView.setOnClickListener(new MobileFaceItemClickListener(this, mobileFaceData));
            }

            // Status 1 is the checked state and shows the check image.
            if (mobileFaceData.getStatus() == 1) {
                itemView.getFaceAvailableImg().setVisibility(View.VISIBLE);

            } else {
                itemView.getFaceAvailableImg().setVisibility(View.GONE);

            }

            // The first row uses the top background and the last the bottom one; a single row
            // counts as first. The separator is shown in every case.
            if (position == 0) {
                itemView.getFaceSep().setVisibility(View.VISIBLE);
                itemView.setBackgroundResource(R.drawable.chongzhi_single_top_bg);
            } else if (position == getCount() - 1) {
                itemView.getFaceSep().setVisibility(View.VISIBLE);
                itemView.setBackgroundResource(R.drawable.chongzhi_single_bottom_bg);

            } else {
                itemView.getFaceSep().setVisibility(View.VISIBLE);
                itemView.setBackgroundResource(R.drawable.chongzhi_single_center_bg);
            }

            return itemView;
        }

        /**
         * Clears the list it holds, the same object passed to the constructor or updateView, then
         * drops both references.
         */
        public void destroy() {
            if (faces != null) {
                faces.clear();
            }
            faces = null;
            l = null;
        }

        class FaceViewHolder {
            MobileFaceItemView itemView;
        }
    }

    /**
     * The spinner starts only if it is not already running, and the mask also blocks touches on
     * the page.
     */
    private void showLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);

            AnimationDrawable animationDrawable = (AnimationDrawable) loadingView.getBackground();
            boolean running = animationDrawable.isRunning();
            if (!running) {
                animationDrawable.start();
            }
        }

        showMask();
    }

    private void finishLoading() {
        // The usual end of loading: spinner stopped and mask hidden.
        stopLoading(true);
    }

    /**
     * Passing false keeps the mask, for example while the contact panel still needs it.
     */
    private void stopLoading(boolean clearMask) {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);

            AnimationDrawable animationDrawable = (AnimationDrawable) loadingView.getBackground();
            boolean running = animationDrawable.isRunning();
            if (running) {
                animationDrawable.stop();
            }
        }

        if (clearMask) {
            hideMask();
        }
    }

    /**
     * Alpha and enabled state change together, so a dimmed button is also disabled.
     */
    private void enableBuy() {
        buyButton.setAlpha(1);
        buyButton.setEnabled(true);
    }

    private void disableBuy() {
        buyButton.setAlpha(0.5f);
        buyButton.setEnabled(false);
    }

    private void searchContacts(String query) {
        // An empty or null query keeps the full list; otherwise matches are gathered into a new
        // list.
        List<ContactInfo2> list = contactManager.getContactList();
        List<ContactInfo2> contactInfoList = new ArrayList<ContactInfo2>();

        if (query != null && query.length() > 0 && list != null) {
            for (ContactInfo2 contactInfo : list) {
                String name = contactInfo.getName();
                // Contacts whose name gives no pinyin are skipped, even if the name itself
                // matches.
                ArrayList<String> pinyin = PinyinUtil2.findPinyin(name);
                if (pinyin == null || pinyin.size() <= 0) {
                    continue;
                }
                String relName = pinyin.get(0);

                // A match is a name containing the query, or a first pinyin entry starting with
                // the query, ignoring case. Example: query "zh" matches a name whose pinyin starts
                // with "Zh".
                if (name.indexOf(query.toString()) != -1
                        || relName.toUpperCase(Locale.CHINA).startsWith(query.toUpperCase(Locale.CHINA))) {
                    contactInfoList.add(contactInfo);
                }
            }

            list = contactInfoList;
        }

        // A null or empty result hides the list and shows the empty-search text instead.
        if (list != null && list.size() > 0) {
            contactListView.setVisibility(View.VISIBLE);
            emptyContactText.setVisibility(View.GONE);
            contactAdapter.updateListView(list);
        } else {
            contactListView.setVisibility(View.GONE);
            emptyContactText.setVisibility(View.VISIBLE);
            emptyContactText.setText(R.string.chongzhi_contact_search_empty);

        }
    }

    private AnimationSet createSlideInAnimation() {
        // Starts one panel width to the right and ends in place over 500 ms; fillAfter is false,
        // so nothing is kept after it ends.
        AnimationSet slideInSet = new AnimationSet(true);
        slideInSet.setFillAfter(false);
        TranslateAnimation slideIn = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 1f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f);
        slideIn.setDuration(500);
        slideIn.setAnimationListener(new MobileSlideInListener(this));
        slideInSet.addAnimation(slideIn);
        return slideInSet;
    }

    private AnimationSet createSlideOutAnimation() {
        AnimationSet slideOutSet = new AnimationSet(true);
        slideOutSet.setFillAfter(false);
        // Moves the panel one width to the right over 500 ms; its listener handles the end state.
        TranslateAnimation slideOut = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 1f, TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f);
        slideOut.setDuration(500);
        slideOut.setAnimationListener(new MobileSlideOutListener(this));
        slideOutSet.addAnimation(slideOut);
        return slideOutSet;
    }

    /**
     * For any success, the spinner and mask are cleared and the load page hidden. The request's
     * exact class decides the branch, so subclasses match none.
     */
    class ActionSuccListener implements IBusinessListener<APIEvent.SuccessEvent> {
        @Override
        @Happen(safeUI = true, stopPropagation = true)
        public void onHappen(APIEvent.SuccessEvent event) {
            finishLoading();
            hideLoadPage();
            XRequest req = event.getRequest();
            Class<? extends XRequest> clazz = req.getClass();
            if (clazz == MtopChongzhiQueryEcardRequest.class) {
                MtopChongzhiQueryEcardRequest ecardRequest = (MtopChongzhiQueryEcardRequest) req;
                MtopChongzhiQueryEcardResponse ecardResponse = event
                        .getResponse(MtopChongzhiQueryEcardResponse.class);
                String accountNum = ecardRequest.getMobile();
                // The response is stored under the number sent in the request, not the current
                // text, and the list is then redrawn for that number.
                faceCache.parseResponse(accountNum, ecardResponse);
                updateFaceList(accountNum);
            } else if (clazz == MtopChongzhimobileCreateOrderRequest.class) {
                MtopChongzhimobileCreateOrderResponse response = event
                        .getResponse(MtopChongzhimobileCreateOrderResponse.class);
                CreateOrderData orderData = response.getData();
                // The order must pass three checks: overall result, a non-empty order list, and
                // the first item's result. Any failure shows the same tip and stops.
                if (orderData.getResult() <= 0) {
                    ToastHelper.showTip(R.string.chongzhi_create_order_error);
                    return;
                }

                List<OrderItem2> orderList = orderData.getOrderList();
                if (orderList == null || orderList.size() <= 0) {
                    ToastHelper.showTip(R.string.chongzhi_create_order_error);
                    return;
                }

                OrderItem2 orderItem2 = orderList.get(0);
                if (orderItem2.getResult() <= 0) {
                    ToastHelper.showTip(R.string.chongzhi_create_order_error);
                    return;
                }

                // Only the first order item's pay order id is passed to payment.
                AlipayHelper.pay(R.string.ut_chongzhi_mobile, orderItem2.getPayOrderId(), "");
            } else if (clazz == MtopChongzhiQueryEcard4CoinRequest.class) {
                MtopChongzhiQueryEcard4CoinRequest ecardRequest = (MtopChongzhiQueryEcard4CoinRequest) req;
                MtopChongzhiQueryEcard4CoinResponse ecardResponse = event
                        .getResponse(MtopChongzhiQueryEcard4CoinResponse.class);
                String accountNum = ecardRequest.getMobile();
                faceCache.parseResponse(accountNum, ecardResponse);
                updateFaceList(accountNum);
            }
        }
    }

    class ActionFailListener implements IBusinessListener<APIEvent.FailureEvent> {
        @Override
        @Happen(safeUI = true, stopPropagation = true)
        public void onHappen(APIEvent.FailureEvent event) {
            // Network failure path: it uses the mistake text and is the only listener that sends
            // availability logs.
            TaoLog.Logi("ChongzhiMobileFragment", "ActionFailListener::onHappen(): " + event.getApiCode() + "," + event.getApiText());
            String msg = APadApplication.getInstance().getResources()
                    .getString(R.string.common_dialog_network_mistake);
            showEventError(event, msg, true);
        }
    }

    class ActionErrorListener implements IBusinessListener<APIEvent.ErrorEvent> {
        @Override
        @Happen(safeUI = true, stopPropagation = true)
        public void onHappen(APIEvent.ErrorEvent event) {
            TaoLog.Logi("ChongzhiMobileFragment", "ActionErrorListener::onHappen(): " + event.getApiCode() + "," + event.getApiText());
            // Error path: same handling with the network error text, and no availability log.
            String msg = APadApplication.getInstance().getResources().getString(R.string.common_dialog_network_error);
            showEventError(event, msg, false);
        }
    }

    class ActionSysMistakeListener implements IBusinessListener<APIEvent.SystemMistakeEvent> {
        @Override
        @Happen(safeUI = true, stopPropagation = true)
        public void onHappen(APIEvent.SystemMistakeEvent event) {
            // System mistake path: same text as failure but no availability log.
            TaoLog.Logi("ChongzhiMobileFragment", "ActionSysMistakeListener::onHappen(): " + event.getApiCode() + "," + event.getApiText());
            String txt = APadApplication.getInstance().getResources()
                    .getString(R.string.common_dialog_network_mistake);
            showEventError(event, txt, false);
        }
    }

    private void showEventError(APIEvent event, String defaultText, boolean isFail) {
        XRequest req = event.getRequest();
        // The spinner and mask are cleared before the load page is shown with the server text and
        // a retry action for the same request.
        finishLoading();

        String errorText = event.getApiText();
        // A null server text becomes "" for the log message only; the load page gets the raw
        // value.
        String msg = errorText == null ? "" : errorText;
        String retryText = APadApplication.getInstance().getResources()
                .getString(R.string.common_loadpage_retry);
        loadPage.showError(LoadPage.errorIcon1, defaultText, event.getApiText(), retryText, new RequestRetryListener(req));

        Class<? extends XRequest> clazz = req.getClass();
        // Only coin queries and order creation are logged, and only when isFail is true.
        if (clazz == MtopChongzhiQueryEcard4CoinRequest.class) {
            if (isFail) {
                UtLogger.errorAvailability(R.string.ut_chongzhi_mobile, "query_ecard_fail", "query ecard error", msg);
            }
        } else if (clazz == MtopChongzhimobileCreateOrderRequest.class) {
            if (isFail) {
                UtLogger.errorAvailability(R.string.ut_chongzhi_mobile, "create_order_fail", "create order error", msg);
            }
        }
    }

    private void hideLoadPage() {
        // Hidden only when currently visible.
        int visibility = loadPage.getVisibility();
        if (visibility == View.VISIBLE) {
            loadPage.setVisibility(View.GONE);
        }
    }

    private String getFormattedNumber() {
        String num = numberInput.getText().toString();
        // A null result means the typed text is not a usable number, and callers check for it
        // before going on.
        return contactManager.formatNumber(num);
    }

    class RequestRetryListener implements View.OnClickListener {

        /**
         * The request is sent again as it is, so its number and session id stay the same.
         */
        public XRequest request;

        public RequestRetryListener(XRequest request) {
            this.request = request;
        }

        @Override
        public void onClick(View v) {
            if (request != null) {
                Class<? extends XRequest> clazz = request.getClass();
                // Only coin-query and create-order requests are resent; for any other class the
                // click does nothing.
                if (clazz == MtopChongzhiQueryEcard4CoinRequest.class) {
                    business.queryEcard4Coin((MtopChongzhiQueryEcard4CoinRequest) request);
                } else if (clazz == MtopChongzhimobileCreateOrderRequest.class) {
                    business.createOrder((MtopChongzhimobileCreateOrderRequest) request);
                }
            }
        }

    }

    private boolean checkNetwork(XRequest request) {
        // Returns true when offline, and callers stop their work on true.
        boolean hasNetwork = AppUtil.isNetworkAvailable();
        if (!hasNetwork) {
            String msg = APadApplication.getInstance().getResources()
                    .getString(R.string.common_toast_network_error);
            // Without a request the error page has no retry action; with one, clicking the page
            // resends it.
            if (request == null) {
                loadPage.showError(LoadPage.errorIcon9, msg);
            } else {
                String retryText = "点击页面重试";
                loadPage.showError(LoadPage.errorIcon9, msg, retryText, new RequestRetryListener(request));
            }
            return true;
        }
        return false;
    }

    /**
     * List height is the screen height minus the action bar (60 dp), status bar and fixed
     * dimension resources, limited to six item heights.
     */
    private int calcFaceListHeight() {
        Resources resources = APadApplication.getInstance().getResources();
        int y20 = (resources.getDimensionPixelSize(R.dimen.y20));
        int y26 = (resources.getDimensionPixelSize(R.dimen.split_top_height));
        int y66 = (resources.getDimensionPixelSize(R.dimen.chongzhi_item_height));
        int y8 = (resources.getDimensionPixelSize(R.dimen.contact_search_height));
        int y90 = (resources.getDimensionPixelSize(R.dimen.bottom_bar_height));

        DisplayMetrics displayMetrics = AppUtil.getScreenMetrics();
        int screenHeight = displayMetrics.heightPixels;
        float density = displayMetrics.density;
        int actionBarHeight = (int) (60 * density);
        int statusBarHeight = AppUtil.getStatusBarHeight();
        // Example: 1200 px screen, density 1.5 (bar 90), status 38, bottom 90, search 40, item 66
        // (half 33), three y20 values of 20 and a top split of 26 give 823. That is above 6 × 66 =
        // 396, so 396 is used.
        int height = screenHeight - actionBarHeight - statusBarHeight - y90 - y8 - y66 / 2 - y20 - y20 - y26 - y20;
        int max = y66 * 6;

        if (height <= max) {
            return height;
        } else {
            return max;
        }
    }

    /**
     * Static accessors give helper classes that receive this fragment access to its private fields
     * and methods.
     */
    public static ChongzhiBusiness getBusiness(ChongzhiMobileFragment fragment) {
        return fragment.business;
    }

    public static ContactAdapter getContactAdapter(ChongzhiMobileFragment fragment) {
        return fragment.contactAdapter;
    }

    /**
     * Returns the contact manager, which is null between onDestroyView and the next onViewCreated.
     */
    public static ContactManager getContactHelper(ChongzhiMobileFragment fragment) {
        return fragment.contactManager;
    }

    public static ListView getContactListView(ChongzhiMobileFragment fragment) {
        return fragment.contactListView;
    }

    public static ViewGroup getContactPanel(ChongzhiMobileFragment fragment) {
        return fragment.contactPanel;
    }

    public static ChongzhiMenuView getCustomView(ChongzhiMobileFragment fragment) {
        return fragment.menuView;
    }

    public static TextView getEmptyContactText(ChongzhiMobileFragment fragment) {
        return fragment.emptyContactText;
    }

    /**
     * Returns the face-value cache, with the same null period as the contact manager.
     */
    public static MobileFaceCache getFaceManager(ChongzhiMobileFragment fragment) {
        return fragment.faceCache;
    }

    public static EditText getNumberInput(ChongzhiMobileFragment fragment) {
        return fragment.numberInput;
    }

    /**
     * Formatted number, or null when the text cannot be formatted.
     */
    public static String getMobileNumber(ChongzhiMobileFragment fragment) {
        return fragment.getFormattedNumber();
    }

    public static boolean checkNetwork(ChongzhiMobileFragment fragment, XRequest request) {
        return fragment.checkNetwork(request);
    }

    /**
     * Replaces the list with a new one from the cache and resets the price; the buy button is left
     * unchanged.
     */
    public static void clearFaceSelection(ChongzhiMobileFragment fragment) {
        fragment.resetFaceList();
    }

    /**
     * Only clears the area label; the face list itself is left as is.
     */
    public static void clearFaceList(ChongzhiMobileFragment fragment) {
        fragment.clearCategory();
    }

    /**
     * Redraws from cached data for the given number; no request is sent.
     */
    public static void queryFaces(ChongzhiMobileFragment fragment, String accountNum) {
        fragment.updateFaceList(accountNum);
    }

    /**
     * Only empties the contact search field, which runs its text watcher.
     */
    public static void refreshFaceList(ChongzhiMobileFragment fragment) {
        fragment.clearContactSearch();
    }

    /**
     * Only hides the mask.
     */
    public static void showFaceList(ChongzhiMobileFragment fragment) {
        fragment.hideMask();
    }

    public static void createOrder(ChongzhiMobileFragment fragment, MobileFaceData faceData) {
        fragment.createOrder(faceData);
    }

    public static void disableBuy(ChongzhiMobileFragment fragment) {
        fragment.disableBuy();
    }

    public static void hideKeyboardAndBlur(ChongzhiMobileFragment fragment) {
        fragment.hideKeyboardAndBlur();
    }

    public static void searchContacts(ChongzhiMobileFragment fragment, String query) {
        fragment.searchContacts(query);
    }

    public static void setMyNumber(ChongzhiMobileFragment fragment, String num) {
        fragment.setMyNumber(num);
    }

    public static void showContactPanel(ChongzhiMobileFragment fragment) {
        fragment.showContactPanel();
    }

    public static void showLoading(ChongzhiMobileFragment fragment) {
        fragment.showLoading();
    }

    /**
     * Passing false stops the spinner but keeps the mask visible.
     */
    public static void stopLoading(ChongzhiMobileFragment fragment, boolean clearMask) {
        fragment.stopLoading(clearMask);
    }
}
