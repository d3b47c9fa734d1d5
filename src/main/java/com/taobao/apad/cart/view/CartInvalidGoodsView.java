/*
 * List row for an item that can no longer be bought, built inside a SlidingMenu whose content is
 * the item layout and whose menu is a delete button. setData fills in the title, the quantity, the
 * item's error message and the similar-items link, and restores the menu's open state from the
 * component. showImage loads the picture later, only when updateImage is set. Taps on the picture,
 * title, message line, similar link and delete button go to an InvalidGoodDeleteListener; delete
 * first shows a confirmation box. Detaching clears the listeners, the menu's children and the
 * injected fields.
 */
package com.taobao.apad.cart.view;

import android.content.Context;
import android.taobao.imagebinder.ImageBinder;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.apad.R;
import com.taobao.apad.wangxin.view.widget.slidingmenu.SlidingMenu;
import com.veltara.injector.InjectView;
import com.veltara.injector.SimpleInjector;

import unnamed.CartManager;
import unnamed.GoodsCellViewComponent;
import unnamed.InvalidGoodDeleteClickListener;
import unnamed.InvalidGoodsMenuCloseListener;
import unnamed.InvalidGoodsMenuOpenListener;
import unnamed.ItemComponent2;
import unnamed.ItemInfoComponent;
import unnamed.MessageBox;
import unnamed.QuantityComponent2;

/**
 * 购物车失效宝贝列表项控件
 */
public class CartInvalidGoodsView extends FrameLayout implements View.OnClickListener {

    /**
     * onInvalidGoodDeleted is not called from this class; the listener is passed to the delete
     * confirmation's agree handler.
     */
    public interface InvalidGoodDeleteListener {
        void onInvalidGoodDeleted(ItemComponent2 itemComponent);

        void onShopChildImageClicked(String itemId);

        void onGoToSimilarClicked(String recommendUrl, ItemComponent2 itemComponent);
    }

    /**
     * Holds both the item row and the delete menu; its open and closed listeners receive this
     * view.
     */
    private SlidingMenu slidingMenu;

    private TextView deleteButton;

    @InjectView(R.id.cart_item_img)
    private ImageView goodImage;

    @InjectView(R.id.cart_item_title)
    private TextView goodTitle;

    @InjectView(R.id.cart_item_sku)
    private TextView goodSku;

    @InjectView(R.id.cart_item_num)
    private TextView goodCount;

    @InjectView(R.id.cart_item_other)
    private TextView similarLink;

    @InjectView(R.id.cart_item_sepline)
    private View sepLine;

    private InvalidGoodDeleteListener deleteListener;

    /**
     * When true, setData resets the picture to the default drawable and showImage loads the real
     * one; when false, both leave goodImage as it is.
     */
    private boolean updateImage;

    private GoodsCellViewComponent data;

    private ImageBinder imageBinder;

    public CartInvalidGoodsView(Context context) {
        super(context);
        setupViews(context);
    }

    public CartInvalidGoodsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews(context);
    }

    public CartInvalidGoodsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupViews(context);
    }

    private void setupViews(Context context) {
        View slidingContainer = View.inflate(context, R.layout.cart_sliding_layout, null);
        // The menu is found inside cart_sliding_layout and resized to the full width and the
        // bottom-menu height in pixels.
        slidingMenu = (SlidingMenu) slidingContainer.findViewById(R.id.cart_delete_item_button_layout);
        int bottomMenuHeight = context.getResources().getDimensionPixelSize(R.dimen.cart_sliding_bottom_menu_height);
        slidingMenu.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, bottomMenuHeight));

        View slidingMenuView = View.inflate(context, R.layout.cart_sliding_delete, null);
        View menuDetailView = View.inflate(context, R.layout.cart_invalid_goods_item, null);
        // Injection below searches only menuDetailView, so the delete button inside the menu
        // layout is looked up separately by id.
        slidingMenu.setContent(menuDetailView);
        slidingMenu.setMenu(slidingMenuView);

        slidingMenu.setOnOpenedListener(new InvalidGoodsMenuOpenListener(this));
        slidingMenu.setOnClosedListener(new InvalidGoodsMenuCloseListener(this));

        addView(slidingContainer);

        // Injection runs before the listeners are set, because those calls use the injected
        // fields.
        SimpleInjector.injectViewMembers(this, menuDetailView);
        deleteButton = (TextView) slidingMenuView.findViewById(R.id.cart_delete_item_button);

        deleteButton.setOnClickListener(this);
        goodImage.setOnClickListener(this);
        goodTitle.setOnClickListener(this);
        goodSku.setOnClickListener(this);
        similarLink.setOnClickListener(this);
    }

    public void setImageBinder(ImageBinder imageBinder) {
        this.imageBinder = imageBinder;
    }

    public void setData(GoodsCellViewComponent data) {
        this.data = data;
        // A null cell hides the row and also replaces the stored data with null, so clicks then do
        // nothing.
        if (this.data == null) {
            this.setVisibility(View.GONE);
        } else {
            this.setVisibility(View.VISIBLE);
            ItemInfoComponent itemInfoComponent = this.data.getItemInfoComponent();
            // Missing item info gives an empty title through setGoodTitle.
            this.setGoodTitle(itemInfoComponent == null ? null : itemInfoComponent.getTitle());

            QuantityComponent2 quantityComponent = this.data.getQuantityComponent();
            // A missing quantity component shows "X0".
            long stock = quantityComponent == null ? 0 : quantityComponent.getQuantity();
            this.setGoodCount(stock);

            // 重置为默认商品图片
            if (updateImage) {
                if (imageBinder != null) {
                    // The binder gets a null URL for goodImage before the default drawable is set,
                    // so the row shows the placeholder until showImage binds the real picture.
                    imageBinder.setImageDrawable(null, goodImage);
                }
                goodImage.setImageResource(R.drawable.theme_default_image);
            }

            ItemComponent2 itemComponent = this.data.getItemComponent();
            // The message line shows the item's code message only when it is non-empty; otherwise
            // it is hidden, so setGoodSku's fallback text is not used here.
            if (itemComponent != null && itemComponent.getCodeMsg() != null && itemComponent.getCodeMsg().length() > 0) {
                String errorMsg = itemComponent.getCodeMsg();
                goodSku.setVisibility(View.VISIBLE);
                goodSku.setText(errorMsg);
            } else {
                goodSku.setVisibility(View.GONE);
            }

            // The similar link depends on one cart-wide recommend URL, not on this item.
            String similarUrl = CartManager.getInstance().getInvalidItemRecommendUrl();
            if (similarUrl != null && similarUrl.length() > 0) {
                similarLink.setVisibility(View.VISIBLE);
            } else {
                similarLink.setVisibility(View.GONE);
            }

            // Reapplies the open state stored on the component, so a reused row does not keep the
            // previous item's open menu.
            setMenuStatus(this.data.isSlideMenuOpen());
        }
    }

    @Override
    public void onClick(View view) {
        // Without a listener nothing happens, not even the delete confirmation.
        if (view != null && this.deleteListener != null) {
            if (this.data == null) {
                return;
            }
            switch (view.getId()) {
                case R.id.cart_item_img:
                // Picture and title both report the item id through onShopChildImageClicked.
                case R.id.cart_item_title: {
                    ItemComponent2 itemComponent = this.data.getItemComponent();
                    if (itemComponent != null) {
                        this.deleteListener.onShopChildImageClicked(itemComponent.getItemId());
                    }
                }
                break;
                case R.id.cart_item_sku:
                // The message line and the similar link both open similar items. The cart-wide URL
                // is read again at click time and must be non-empty.
                case R.id.cart_item_other: {
                    ItemComponent2 itemComponent = this.data.getItemComponent();
                    if (itemComponent != null) {
                        String similarUrl = CartManager.getInstance().getInvalidItemRecommendUrl();
                        if (similarUrl != null && similarUrl.length() > 0) {
                            this.deleteListener.onGoToSimilarClicked(similarUrl, itemComponent);
                        }
                    }
                }
                break;
                case R.id.cart_delete_item_button: {

                    // Captured at click time and passed to the agree handler, so confirming acts
                    // on the item that was shown when delete was tapped, even if setData rebinds
                    // the row in between.
                    final InvalidGoodDeleteListener listener = this.deleteListener;
                    final GoodsCellViewComponent goodsCellViewComponent = this.data;

                    if (listener != null && goodsCellViewComponent != null) {
                        MessageBox.MessageBoxOptions options = new MessageBox.MessageBoxOptions();
                        options.setButtonStyle(5);
                        options.setAgreeClickListener(new InvalidGoodDeleteClickListener(this, goodsCellViewComponent, listener));

                        //显示提示框
                        MessageBox messageBox = new MessageBox(options);
                        messageBox.show(R.string.cart_delete_confirm);
                    }
                }
                break;
            }
        }
    }

    public void setOnInvalidGoodDeleteListener(InvalidGoodDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public void setUpdateImage(boolean updateImage) {
        this.updateImage = updateImage;
    }

    public void setMenuStatus(boolean openStatus) {
        if (openStatus) {
            // showMenu exposes the delete button; showContent slides back to the item row.
            slidingMenu.showMenu();
        } else {
            slidingMenu.showContent();
        }
    }

    public ImageView getGoodImage() {
        return goodImage;
    }

    public TextView getGoodTitle() {
        return goodTitle;
    }

    public void setGoodTitle(String title) {
        // Null or empty becomes "", so an earlier title is always overwritten.
        if (title == null || title.length() <= 0) {
            title = "";
        }
        goodTitle.setText(title);
    }

    public void setGoodCount(long count) {
        // For example, 2 shows "X2".
        goodCount.setText("X" + count);
    }

    public void setGoodSku(String message) {
        if (message == null || message.length() <= 0) {
            // Null or empty shows "失效".
            message = "失效";
        }
        goodSku.setText(message);
    }

    public void setSepLineShow(boolean isShow) {
        if (isShow) {
            sepLine.setVisibility(View.VISIBLE);
        } else {
            sepLine.setVisibility(View.GONE);
        }
    }

    public boolean isSepLineShow() {
        return sepLine.getVisibility() == View.VISIBLE;
    }

    private String stripImageSuffix(String url) {
        // Cuts a trailing "_sum.jpg", which is 8 characters; "a.jpg_sum.jpg" becomes "a.jpg", and
        // other URLs pass through unchanged.
        if (url != null && url.endsWith("_sum.jpg")) {
            url = url.substring(0, url.length() - 8);
        }
        return url;
    }

    public void showImage() {
        // Binds only when updateImage is set and data, item info, binder and image view are all
        // present; otherwise nothing happens.
        if (this.updateImage) {
            if (data != null) {
                ItemInfoComponent itemInfoComponent = data.getItemInfoComponent();
                if (itemInfoComponent != null) {
                    if (imageBinder != null) {
                        if (goodImage != null) {
                            String url = stripImageSuffix(itemInfoComponent.getPic());
                            imageBinder.setImageDrawable(url, goodImage);
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        deleteButton = null;
        deleteListener = null;
        imageBinder = null;

        // The menu's listeners and children are cleared before the menu is dropped, and fields are
        // uninjected before the superclass detach.
        if (slidingMenu != null) {
            slidingMenu.setOnOpenedListener(null);
            slidingMenu.setOnClosedListener(null);
            slidingMenu.removeAllViews();
            slidingMenu = null;
        }

        SimpleInjector.uninjectAll(this);
        super.onDetachedFromWindow();
    }

    /**
     * Static accessor for a row's current cell data; a null view throws NullPointerException.
     */
    public static GoodsCellViewComponent getData(CartInvalidGoodsView view) {
        return view.data;
    }
}
