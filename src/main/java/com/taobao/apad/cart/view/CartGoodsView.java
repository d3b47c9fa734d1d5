/*
 * Renders one cart item row from a GoodsCellComponent and turns taps, checkbox changes and typed
 * quantities into calls on a ShopChildDeleteListener. initViews builds the sliding front and back
 * layers, injects the content widgets and attaches every listener. setData then fills the widgets
 * and derives the quantity limits that the buttons, the text watcher and commitItemCount all read.
 * The typed quantity is clamped to the range while typing and is only reported when the field
 * loses focus. Detaching from the window runs destroy, which releases the listeners and
 * references.
 */
package com.taobao.apad.cart.view;

import android.content.Context;
import android.taobao.imagebinder.ImageBinder;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.apad.R;
import com.taobao.apad.core.APadApplication;
import com.taobao.apad.wangxin.view.widget.slidingmenu.SlidingMenu;
import com.veltara.injector.InjectView;
import com.veltara.injector.SimpleInjector;

import unnamed.CartGoodsDeleteClickListener;
import unnamed.CartGoodsMenuCloseListener;
import unnamed.CartGoodsMenuOpenListener;
import unnamed.CartManager;
import unnamed.EnableImagesRunnable;
import unnamed.GoodsCellComponent;
import unnamed.ItemComponent2;
import unnamed.ItemInfoComponent;
import unnamed.ItemPayComponent2;
import unnamed.KeyboardUtils;
import unnamed.MessageBox;
import unnamed.MoneyUtils;
import unnamed.PromotionIconComponent;
import unnamed.QuantityComponent2;
import unnamed.SkuComponent;
import unnamed.StateIconComponent;
import unnamed.CreateOrderResult;
import unnamed.ToastHelper;
import unnamed.UtLogger;
import unnamed.WeightComponent;

/**
 * One cart item row: a sliding menu with the item content in front and delete/favor actions behind
 * it. Quantity edits are checked against min, max and multiple before they reach the
 * ShopChildDeleteListener.
 */
public class CartGoodsView extends FrameLayout implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Callbacks through which the row hands deletes, moves to favorites, quantity changes and item
     * clicks to its owner; the row itself never removes or reloads data.
     */
    public static interface ShopChildDeleteListener {

        void onShopChildDeleted(ItemComponent2 child);

        void onShopChildBagToFavor(ItemComponent2 child);

        /**
         * Every caller in this class has already written newCount into the item with setQuantity
         * before calling.
         */
        void onShopChildCountChanged(ItemComponent2 child, int oldCount, int newCount);

        void onShopChildImageClicked(String itemId);

    }

    @InjectView(R.id.checkBox)
    private CheckBox selectCheckBox;
    @InjectView(R.id.good_imageView)
    private ImageView goodImage;
    @InjectView(R.id.state_icon)
    private ImageView stateIcon;
    @InjectView(R.id.stateText)
    private TextView stateText;
    @InjectView(R.id.good_title)
    private TextView goodTitle;
    @InjectView(R.id.good_sku)
    private TextView goodSku;
    @InjectView(R.id.cut)
    private ImageView countDecrease;
    @InjectView(R.id.good_count)
    private EditText itemCount;
    @InjectView(R.id.add)
    private ImageView countIncrease;
    @InjectView(R.id.new_price)
    private TextView newPrice;
    @InjectView(R.id.old_price)
    private TextView oldPrice;
    @InjectView(R.id.save_price)
    private TextView savePrice;
    @InjectView(R.id.weight)
    private TextView weightText;
    @InjectView(R.id.mobile_only_promotion)
    private TextView mobileOnlyPromo;
    @InjectView(R.id.promotion_icon)
    private ImageView promotionIcon;
    /**
     * Quantity state is filled by setData and read by the buttons, the watcher and
     * commitItemCount; if a bound cell has no QuantityComponent2, these five fields keep the
     * values from the previous binding.
     */
    private int quantity = 0;
    private int maxQuantity = 0;
    private int minQuantity = 0;
    private int multiple = 1;
    private boolean editable = false;
    /**
     * False while setData writes the widgets, so ItemCountWatcher does not clamp text that the
     * code set itself.
     */
    private boolean dataBound = false;
    /**
     * When true, setData resets the picture to the default image, and showImage loads the real
     * picture afterwards.
     */
    private boolean updateImage;
    private Context context;
    private TextView deleteView;
    private TextView favorView;
    private SlidingMenu slidingMenu;
    private GoodsCellComponent data;
    private ShopChildDeleteListener shopChildListener;
    private ImageBinder imageBinder;
    private FocusChangeHandler focusListener;
    private EditorActionHandler editorListener;
    private ItemCountWatcher textWatcher;
    /**
     * Read once when the class loads, from the application settings, and passed to every
     * ItemComponent2.setChecked call.
     */
    private static final String ttid = APadApplication.getInstance().getSettings().getTtid();

    /**
     * Static twin of getData, for callers that hold only the view.
     */
    public static GoodsCellComponent dataOf(CartGoodsView view) {
        return view.data;
    }

    public CartGoodsView(Context context) {
        super(context);
        initViews(context);
    }

    public CartGoodsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public CartGoodsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    /**
     * Builds the row as a SlidingMenu holding the content layer in front and the delete/favor menu
     * behind, then hooks up every listener.
     */
    private void initViews(Context context) {
        this.context = context;
        View v = View.inflate(context, R.layout.cart_goods, null);
        slidingMenu = (SlidingMenu) v.findViewById(R.id.slide_menu);
        int height = context.getResources().getDimensionPixelSize(R.dimen.cart_goods_view__height);
        // The row height comes from the cart_goods_view__height dimension and the width fills the
        // parent.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, height);
        slidingMenu.setLayoutParams(params);
        View menuView = View.inflate(context, R.layout.cart_goods_menu, null);
        View contentView = View.inflate(context, R.layout.cart_goods_content, null);
        slidingMenu.setContent(contentView);
        slidingMenu.setMenu(menuView);
        slidingMenu.setOnOpenedListener(new CartGoodsMenuOpenListener(this));
        slidingMenu.setOnClosedListener(new CartGoodsMenuCloseListener(this));
        addView(v);
        // Must run before the listener calls below, which use injected fields such as
        // selectCheckBox and itemCount; the menu views are looked up directly instead.
        SimpleInjector.injectViewMembers(this, contentView);
        deleteView = (TextView) menuView.findViewById(R.id.delete);
        favorView = (TextView) menuView.findViewById(R.id.favor);
        deleteView.setOnClickListener(this);
        favorView.setOnClickListener(this);
        selectCheckBox.setOnCheckedChangeListener(this);
        countDecrease.setOnClickListener(this);
        countIncrease.setOnClickListener(this);
        goodImage.setOnClickListener(this);
        goodTitle.setOnClickListener(this);
        goodSku.setOnClickListener(this);
        focusListener = new FocusChangeHandler();
        itemCount.setOnFocusChangeListener(focusListener);
        textWatcher = new ItemCountWatcher();
        itemCount.addTextChangedListener(textWatcher);
        editorListener = new EditorActionHandler();
        itemCount.setOnEditorActionListener(editorListener);
    }

    public void setOnShopChildActionListener(ShopChildDeleteListener l) {
        shopChildListener = l;
    }

    public void setImageBinder(ImageBinder imageBinder) {
        this.imageBinder = imageBinder;
    }

    public void setUpdateImage(boolean updateImage) {
        this.updateImage = updateImage;
    }

    /**
     * Passing null hides the row. Otherwise each component fills its widgets, and a missing
     * component hides or blanks them.
     */
    public void setData(GoodsCellComponent data) {
        this.data = data;
        if (this.data == null) {
            setVisibility(View.GONE);
        } else {
            dataBound = false;
            setVisibility(View.VISIBLE);
            ItemComponent2 itemComponent = this.data.getItemComponent();
            ItemInfoComponent infoComponent = this.data.getItemInfoComponent();
            StateIconComponent stateComponent = this.data.getStateIconComponent();
            PromotionIconComponent promoIconComponent = this.data.getPromotionIconComponent();
            SkuComponent skuComponent = this.data.getSkuComponent();
            QuantityComponent2 quantityComponent = this.data.getQuantityComponent();
            WeightComponent weightComponent = this.data.getWeightComponent();
            ItemPayComponent2 itemPayComponent = this.data.getItemPayComponent();
            if (itemComponent != null) {
                selectCheckBox.setChecked(itemComponent.isChecked());
                // When the checkbox is hidden, sliding is also turned off, so the delete/favor
                // menu cannot be revealed for that item.
                if (itemComponent.isShowCheckBox()) {
                    selectCheckBox.setAlpha(1.00f);
                    selectCheckBox.setEnabled(true);
                    slidingMenu.setSlidingEnabled(true);
                } else {
                    selectCheckBox.setAlpha(0.5f);
                    selectCheckBox.setEnabled(false);
                    slidingMenu.setSlidingEnabled(false);
                }
            }
            // The binder's pending image is cleared and the default image is shown; showImage
            // later loads the real picture.
            if (updateImage) {
                if (imageBinder != null) {
                    imageBinder.setImageDrawable(null, goodImage);
                }
                goodImage.setImageResource(R.drawable.default_image);
            }
            // Only the first icon in the list is used, and a picture URL wins over text.
            if (stateComponent != null && stateComponent.getIconList() != null
                    && stateComponent.getIconList().size() > 0) {
                String picURL = stateComponent.getIconList().get(0).getPic();
                if (!TextUtils.isEmpty(picURL)) {
                    imageBinder.setImageDrawable(toSmallImageUrl(picURL), stateIcon);
                    stateIcon.setVisibility(VISIBLE);
                    stateText.setVisibility(GONE);
                } else {
                    stateIcon.setVisibility(GONE);
                    String text = stateComponent.getIconList().get(0).getText();
                    if (TextUtils.isEmpty(text)) {
                        stateText.setVisibility(GONE);
                    } else {
                        stateText.setVisibility(VISIBLE);
                        stateText.setText(text);
                    }
                }
            } else {
                stateIcon.setVisibility(GONE);
                stateText.setVisibility(GONE);
            }
            if (infoComponent != null) {
                setGoodTitle(infoComponent.getTitle());
            } else {
                setGoodTitle(null);
            }
            if (skuComponent != null) {
                setGoodSku(skuComponent.getTitle());
                goodSku.setVisibility(VISIBLE);
            } else {
                goodSku.setVisibility(GONE);
            }
            if (quantityComponent != null) {
                quantity = (int) quantityComponent.getQuantity();
                maxQuantity = (int) quantityComponent.getMax();
                minQuantity = quantityComponent.getMin();
                multiple = quantityComponent.getMultiple();
                editable = quantityComponent.isEditable();
                // The check runs before maxQuantity is normalized below, so a max of 0 keeps the
                // field disabled even though it later counts as unlimited.
                if (editable && maxQuantity > 0) {
                    itemCount.setEnabled(true);
                } else {
                    itemCount.setEnabled(false);
                }
            }
            // Normalization, for example with max 0, multiple 0 and min 0: max becomes
            // Integer.MAX_VALUE, multiple becomes 1 and min becomes 1. With multiple 3 and min 0,
            // min becomes 3.
            if (maxQuantity <= 0) {
                maxQuantity = Integer.MAX_VALUE;
            }
            if (multiple <= 0) {
                multiple = 1;
            }
            if (minQuantity <= 0) {
                minQuantity = multiple;
            }
            // Written while dataBound is false, so the watcher leaves this value alone.
            itemCount.setText(quantity + "");
            // With no picture, the text only decides whether mobileOnlyPromo is visible; the text
            // itself is not copied into the view.
            if (promoIconComponent != null && promoIconComponent.getIconList().size() > 0) {
                String picURL = promoIconComponent.getIconList().get(0).getPic();
                if (TextUtils.isEmpty(picURL)) {
                    promotionIcon.setVisibility(GONE);
                    String text = promoIconComponent.getIconList().get(0).getText();
                    if (TextUtils.isEmpty(text)) {
                        mobileOnlyPromo.setVisibility(GONE);
                    } else {
                        mobileOnlyPromo.setVisibility(VISIBLE);
                    }
                } else {
                    mobileOnlyPromo.setVisibility(GONE);
                    promotionIcon.setVisibility(VISIBLE);
                    imageBinder.setImageDrawable(toSmallImageUrl(picURL), promotionIcon);
                }
            } else {
                mobileOnlyPromo.setVisibility(GONE);
                promotionIcon.setVisibility(GONE);
            }
            // Prices are in hundredths, because the setters divide by 100. Price 12990 with
            // favorable 9990 shows ¥99.90, strikes ¥129.90 and saves 30.00. Without a discount,
            // the old and save fields are hidden by passing 0.
            if (itemPayComponent != null) {
                long original = itemPayComponent.getPrice();
                long real = itemPayComponent.getFavorablePrice();
                setNewPrice(real);
                if (real < original) {
                    setOldPrice(original);
                    setSavePrice(original - real);
                } else {
                    setOldPrice(0);
                    setSavePrice(0);
                }
            } else {
                setNewPrice(0);
                setOldPrice(0);
                setSavePrice(0);
            }
            if (weightComponent != null) {
                weightText.setText(weightComponent.getTitle());
                weightText.setVisibility(VISIBLE);
            } else {
                weightText.setVisibility(GONE);
            }
            // The open or closed menu state is kept in the data, so a reused row comes back in the
            // same state as its item.
            setMenuStatus(this.data.isSlideMenuOpen());
            dataBound = true;
        }
    }

    @Override
    public void onClick(View v) {
        // Every action needs both a listener and bound data; until both are set, clicks do
        // nothing.
        if (shopChildListener == null || data == null) {
            return;
        }
        switch (v.getId()) {
            // A delete is only a confirmation dialog here; CartGoodsDeleteClickListener receives
            // the listener, the data and the checkbox and acts when the user agrees.
            case R.id.delete: {
                MessageBox.MessageBoxOptions options = new MessageBox.MessageBoxOptions();
                options.setButtonStyle(5);
                options.setAgreeClickListener(new CartGoodsDeleteClickListener(this, shopChildListener, data,
                        selectCheckBox));
                MessageBox mb = new MessageBox(options);
                mb.show(R.string.cart_delete_confirm);
                break;
            }
            case R.id.favor:
                if (data != null) {
                    ItemComponent2 item = data.getItemComponent();
                    if (item != null) {
                        // Checking the box first runs onCheckedChanged, which marks the item as
                        // checked and runs the submit check before the favor callback fires.
                        if (!selectCheckBox.isChecked()) {
                            selectCheckBox.setChecked(true);
                        }
                        shopChildListener.onShopChildBagToFavor(item);
                    }
                }
                break;
            case R.id.good_imageView:
            case R.id.good_title:
            case R.id.good_sku:
                if (data != null) {
                    ItemComponent2 item = data.getItemComponent();
                    if (item != null) {
                        shopChildListener.onShopChildImageClicked(item.getItemId());
                    }
                }
                break;
            // The count steps down by multiple and never below minQuantity. Quantity 6, multiple
            // 3, min 3 gives 3; from 3, the result 0 is refused with a tip.
            case R.id.cut: {
                ItemComponent2 item = data.getItemComponent();
                if (item != null) {
                    if (!editable) {
                        ToastHelper.showTip("亲，该宝贝不可修改数量哦");
                        return;
                    }
                    int oldCount = quantity;
                    int newCount = oldCount - multiple;
                    if (newCount < minQuantity) {
                        ToastHelper.showTip("受不了了，宝贝不能再减少了哦");
                        return;
                    }
                    // Both buttons stay disabled for 1000 ms until EnableImagesRunnable, posted on
                    // this view, turns them back on; this limits repeated taps while the change is
                    // reported.
                    disableCountButtons();
                    UtLogger.clickView("Reduce", R.string.ut_shoppingcart);
                    // The quantity field is not updated here; it changes only when setData binds
                    // the updated data again.
                    item.setQuantity(newCount);
                    shopChildListener.onShopChildCountChanged(item, oldCount, newCount);
                }
                break;
            }
            case R.id.add: {
                ItemComponent2 item = data.getItemComponent();
                if (item != null) {
                    if (!editable) {
                        ToastHelper.showTip("亲，该宝贝不可修改数量哦");
                        return;
                    }
                    int oldCount = quantity;
                    int newCount = oldCount + multiple;
                    // newCount <= 0 also catches int overflow when quantity + multiple passes
                    // Integer.MAX_VALUE, which is possible with an unlimited max.
                    if (newCount <= 0 || newCount > maxQuantity) {
                        ToastHelper.showTip("亲，该宝贝不能购买更多哦");
                    } else {
                        disableCountButtons();
                        UtLogger.clickView("Add", R.string.ut_shoppingcart);
                        item.setQuantity(newCount);
                        shopChildListener.onShopChildCountChanged(item, oldCount, newCount);
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Runs when the count field loses focus. Empty text restores the bound quantity. A value that
     * is not a multiple is rejected and restored. Otherwise, a changed value is raised to
     * minQuantity if below it and then reported; values above max were already clamped by
     * ItemCountWatcher.
     */
    private void commitItemCount() {
        String countText = itemCount.getText().toString();
        if ("".equals(countText)) {
            itemCount.setText(quantity + "");
            // Puts the cursor after the restored digits.
            Selection.setSelection(itemCount.getText(), itemCount.getText().length());
            clearItemCountFocus();
        } else {
            int newCount = MoneyUtils.stringToInt(countText);
            // With multiple 2, typing 5 gives 5 % 2 = 1 and is rejected; typing 4 passes.
            if (newCount % multiple != 0) {
                ToastHelper.showTip("亲，该宝贝必须倍数购买哦");
                itemCount.setText(quantity + "");
                Selection.setSelection(itemCount.getText(), itemCount.getText().length());
            } else {
                if (data != null && shopChildListener != null) {
                    ItemComponent2 item = data.getItemComponent();
                    // The comparison with quantity happens before the clamp. With quantity 2 and
                    // min 2, typing 0 passes it and is reported as a change from 2 to 2.
                    if (item != null && newCount != quantity) {
                        if (newCount < minQuantity) {
                            newCount = minQuantity;
                        }
                        item.setQuantity(newCount);
                        shopChildListener.onShopChildCountChanged(item, quantity, newCount);
                        KeyboardUtils.hideKeyboard();
                    }
                }
            }
        }
    }

    public EditText getItemCountView() {
        return itemCount;
    }

    public TextView getGoodTitleView() {
        return goodTitle;
    }

    public void setGoodTitle(String text) {
        if (text == null || text.length() <= 0) {
            text = "";
        }
        goodTitle.setText(text);
    }

    public void setGoodSku(String text) {
        if (text == null || text.length() <= 0) {
            text = "";
        }
        goodSku.setText(text);
    }

    public void setGoodImage(int resID) {
        if (resID <= 0) {
            goodImage.setImageResource(R.drawable.default_image);
        } else {
            goodImage.setImageResource(resID);
        }
    }

    public TextView getOldPriceView() {
        return oldPrice;
    }

    public TextView getNewPriceView() {
        return newPrice;
    }

    public ImageView getGoodImage() {
        return goodImage;
    }

    public TextView getDeleteView() {
        return deleteView;
    }

    public CheckBox getSelectShopChild() {
        return selectCheckBox;
    }

    public ImageView getCountDecreaseImg() {
        return countDecrease;
    }

    public ImageView getCountIncreaseImg() {
        return countIncrease;
    }

    public TextView getMobileOnlyPromotionView() {
        return mobileOnlyPromo;
    }

    public void setMenuStatus(boolean opened) {
        if (opened) {
            slidingMenu.showMenu();
        } else {
            slidingMenu.showContent();
        }
    }

    public void setSelectChild(boolean checked) {
        selectCheckBox.setChecked(checked);
    }

    public void setMobileOnly(boolean visible) {
        if (visible) {
            mobileOnlyPromo.setVisibility(VISIBLE);
        } else {
            mobileOnlyPromo.setVisibility(GONE);
        }
    }

    /**
     * Moving focus to newPrice makes itemCount lose focus, which fires FocusChangeHandler and so
     * commitItemCount; it does nothing when the field has no focus.
     */
    private void clearItemCountFocus() {
        if (itemCount != null && itemCount.hasFocus()) {
            itemCount.clearFocus();
            newPrice.requestFocus();
        }
    }

    private void disableCountButtons() {
        countDecrease.setEnabled(false);
        countIncrease.setEnabled(false);
        ImageView dImg = this.countDecrease;
        ImageView iImg = this.countIncrease;
        postDelayed(new EnableImagesRunnable(this, dImg, iImg), 1000);
    }

    /**
     * Values of 0 or less hide the view. For example, 123456 is shown as ￥1,234.56, with the
     * grouping separator taken from the default locale.
     */
    public void setOldPrice(long price) {
        double v = price / 100d;
        if (price <= 0) {
            oldPrice.setVisibility(GONE);
        } else {
            oldPrice.setText(String.format("￥%,.2f", v));
            oldPrice.setVisibility(VISIBLE);
        }
    }

    public void setNewPrice(long price) {
        double v = price / 100d;
        if (price <= 0) {
            newPrice.setVisibility(GONE);
        } else {
            newPrice.setText(String.format("￥%,.2f", v));
            newPrice.setVisibility(VISIBLE);
        }
    }

    public void setSavePrice(long price) {
        double v = price / 100d;
        if (price <= 0) {
            savePrice.setVisibility(GONE);
        } else {
            // Same formatting as the other prices, but with its own prefix character instead of
            // the currency sign.
            savePrice.setText(String.format("省%,.2f", v));
            savePrice.setVisibility(VISIBLE);
        }
    }
    
    // Strips the "_sum.jpg" suffix from the image URL
    private String toSmallImageUrl(String url) {
    	// 8 is the length of "_sum.jpg", so "x.jpg_sum.jpg" becomes "x.jpg"; null and other URLs
    	// are returned unchanged.
    	if(url != null && url.endsWith("_sum.jpg")) {
    		return url.substring(0, url.length() - 8);
    	} else {
    		return url;
    	}
    }

    public GoodsCellComponent getData() {
        return data;
    }

    /**
     * The Done key clears focus, which commits the typed count through FocusChangeHandler. It
     * returns true only for Done, so other actions keep their default handling.
     */
    class EditorActionHandler implements TextView.OnEditorActionListener {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            boolean handled = false;
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                clearItemCountFocus();
                KeyboardUtils.hideKeyboard();
                handled = true;
            }
            return handled;
        }

    }

    /**
     * Only losing focus matters: that is the single point where a typed quantity is committed.
     */
    class FocusChangeHandler implements View.OnFocusChangeListener {

        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            if (!hasFocus) {
                commitItemCount();
            }
        }

    }

    /**
     * Clamps the count while the user types, before anything is reported.
     */
    class ItemCountWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

        @Override
        public void afterTextChanged(Editable s) {
            // Skips the text that setData writes itself, and any empty text, which commitItemCount
            // restores later.
            if (dataBound) {
                String countText = s.toString();
                if (countText != null && countText.length() > 0) {
                    int newCount = MoneyUtils.stringToInt(countText);
                    // Below min, the text is reset to min only when multiple is 1; with larger
                    // multiples, partial input is left for commitItemCount to check.
                    if (newCount < minQuantity) {
                        if (multiple <= 1) {
                            itemCount.setText(minQuantity + "");
                            Selection.setSelection(itemCount.getText(), itemCount.getText()
                                    .length());
                        }
                    } else if (newCount > maxQuantity) {
                        // With max 5, typing 9 becomes 5, and the focus is cleared so the value is
                        // committed. The setText call runs this watcher again, but 5 is in range,
                        // so nothing changes the second time.
                        ToastHelper.showTip("亲，该宝贝不能购买更多哦");
                        itemCount.setText(maxQuantity + "");
                        KeyboardUtils.hideKeyboard();
                        clearItemCountFocus();
                    }
                }
            }
        }

    }

    /**
     * Writes to the item only when its state differs, so the setChecked call in setData, which
     * copies the item's own state, changes nothing. Checking an item then runs CartManager's
     * submit check and shows its error message on failure; unchecking has no check.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (data != null) {
            ItemComponent2 item = data.getItemComponent();
            if (item != null) {
                if (isChecked) {
                    if (!item.isChecked()) {
                        item.setChecked(true, context, ttid);
                        CreateOrderResult result = CartManager.getInstance().checkSubmitItems();
                        if (result != null && !result.isSuccess()) {
                            new MessageBox().show(result.getErrorMessage());
                        }
                    }
                } else {
                    if (item.isChecked()) {
                        item.setChecked(false, context, ttid);
                    }
                }
            }
        }
    }

    /**
     * Loads the picture only when updateImage is set; the URL goes through toSmallImageUrl first.
     */
    public void showImage() {
        if (!updateImage) {
            return;
        }
        if (data != null) {
            ItemInfoComponent infoComponent = data.getItemInfoComponent();
            if (infoComponent != null) {
                if (imageBinder != null && goodImage != null) {
                    imageBinder.setImageDrawable(toSmallImageUrl(infoComponent.getPic()), goodImage);
                }
            }
        }
    }

    /**
     * Clears the listeners and references set in initViews and then uninjects the fields.
     * slidingMenu is null afterwards, so methods such as setMenuStatus have no menu left to use.
     */
    public void destroy() {
        imageBinder = null;
        context = null;
        deleteView = null;
        favorView = null;
        slidingMenu.setOnOpenedListener(null);
        slidingMenu.setOnClosedListener(null);
        slidingMenu.removeAllViews();
        slidingMenu = null;
        if (textWatcher != null) {
            itemCount.removeTextChangedListener(textWatcher);
        }
        if (selectCheckBox != null) {
            selectCheckBox.setOnCheckedChangeListener(null);
        }
        itemCount.setOnFocusChangeListener(null);
        itemCount.setOnEditorActionListener(null);
        editorListener = null;
        focusListener = null;
        textWatcher = null;
        newPrice.setFocusable(false);
        newPrice.setFocusableInTouchMode(false);
        goodImage.setOnClickListener(null);
        SimpleInjector.uninjectAll(this);
    }

    /**
     * Runs destroy before the superclass detach, then hides the keyboard in case the count field
     * was being edited.
     */
    @Override
    protected void onDetachedFromWindow() {
        destroy();
        super.onDetachedFromWindow();
        clearItemCountFocus();
        KeyboardUtils.hideKeyboard();
    }

}
