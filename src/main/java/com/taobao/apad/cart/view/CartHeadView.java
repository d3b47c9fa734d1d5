/*
 * Header bar of the cart list. setData reads the tab component and the cart component list, finds
 * the quantity and check-all components, and from them sets the item label, the select-all box and
 * whether the two bulk buttons are enabled. The bulk buttons go to a HeadActionListener, and
 * delete runs only through a confirmation box. Toggling the select-all box writes to the check-all
 * component and then asks CartManager whether the checked items can be submitted. Clicks and
 * toggles act only after setData has stored data and found a check-all component.
 */
package com.taobao.apad.cart.view;

import android.content.Context;
import android.taobao.imagebinder.ImageBinder;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.apad.R;
import com.taobao.apad.core.APadApplication;
import com.veltara.injector.InjectView;
import com.veltara.injector.SimpleInjector;

import java.util.List;
import java.util.Locale;

import unnamed.CartAllDeletedClickListener;
import unnamed.CartComponent;
import unnamed.CartManager;
import unnamed.CartTabComponent;
import unnamed.ActivityComponent;
import unnamed.AllItemComponent;
import unnamed.CheckAllComponent;
import unnamed.ComponentTag;
import unnamed.CreateOrderResult;
import unnamed.MessageBox;
import unnamed.NavigationRequest;
import unnamed.RealQuantityComponent;
import unnamed.SettingKey;
import unnamed.SettingsStorage;
import unnamed.UtLogger;
import unnamed.XRouter;

/**
 * 购物车头视图
 */
public class CartHeadView extends RelativeLayout implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * onAllMoveToFavor is called straight from the click; for delete, the listener is handed to
     * the confirmation box's agree handler instead.
     */
    public interface HeadActionListener {
        void onAllDeleted();

        void onAllMoveToFavor();
    }

    /**
     * Tab data from the last setData; onClick ignores every click while it is null.
     */
    private CartTabComponent data;

    @InjectView(R.id.cart_head_cell_selectbutton)
    private CheckBox selectAllBox;

    @InjectView(R.id.cart_all_buynum)
    private TextView allItemLabel;

    @InjectView(R.id.cart_delete_btn)
    private TextView allDeleteButton;

    @InjectView(R.id.cart_moveto_favor_btn)
    private TextView allMoveToFavorButton;

    @InjectView(R.id.cart_head_activity_bar)
    private View activityBar;

    @InjectView(R.id.cart_head_activity_image)
    private ImageView activityImage;

    @InjectView(R.id.cart_head_activity_close_button)
    private ImageView activityCloseButton;

    private HeadActionListener headActionListener;

    private Context context;

    private ImageBinder imageBinder;

    /**
     * Check-all component found by the last setData, or null; it is cleared at the start of each
     * setData, so a component from an earlier list is never toggled.
     */
    private CheckAllComponent checkAllComponent;

    /**
     * Read once when the class loads and passed with every checked-state write to the check-all
     * component.
     */
    private static final String ttid = APadApplication.getInstance().getSettings().getTtid();

    public CartHeadView(Context context) {
        this(context, null);
    }

    public CartHeadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CartHeadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Inflation and injection run in the constructor, so the injected widgets exist before any
        // setter is called.
        intViews(context);
    }

    public void intViews(Context context) {
        this.context = context;

        // Inflated with no parent and then added, so the inflated root's layout_ attributes are
        // not applied.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.cart_list_head_layout, null, false);
        addView(view);
        // Injection looks up the InjectView fields inside the inflated view; it must come before
        // the listener calls below, which use those fields.
        SimpleInjector.injectViewMembers(this, view);

        selectAllBox.setOnCheckedChangeListener(this);
        allDeleteButton.setOnClickListener(this);
        allMoveToFavorButton.setOnClickListener(this);
        activityImage.setOnClickListener(this);
        activityCloseButton.setOnClickListener(this);
    }

    public void setData(CartTabComponent data, List<CartComponent> components) {
        this.data = data;
        // Cleared first, so a list without a check-all component leaves it null and the select-all
        // box then changes nothing.
        this.checkAllComponent = null;
        // With no tab data or no component list, the label shows a zero count and the bulk buttons
        // are disabled.
        if (this.data == null || components == null) {
            this.setAllItemCount(0);
            this.disableHeadView();
        } else {
            AllItemComponent allItemComponent = this.data.getAllItemComponent();
            // Without an all-item component the label falls back to the count text "全部宝贝(0)";
            // otherwise that component's title replaces it.
            if (allItemComponent == null) {
                this.setAllItemCount(0);
            } else {
                this.setAllItemTitle(allItemComponent.getTitle());
            }

            RealQuantityComponent quantityComponent = null;

            // 遍历购物车组件，查找数量组件与全选组件
            for (CartComponent component : components) {
                // If a tag occurs more than once, the last matching component in the list wins.
                ComponentTag tag = ComponentTag.getComponentTagByDesc(component.getTag());
                if (tag == ComponentTag.REAL_QUANTITY) {
                    quantityComponent = (RealQuantityComponent) component;
                } else if (tag == ComponentTag.CHECK_ALL) {
                    this.checkAllComponent = (CheckAllComponent) component;
                }
            }

            if (quantityComponent == null) {
                this.setAllItemCount(0);
                this.disableHeadView();
            } else {
                // A quantity of zero or less disables the bulk buttons; a value of 3, for example,
                // enables them.
                if (quantityComponent.getValue() <= 0) {
                    this.disableHeadView();
                } else {
                    this.enableHeadView();
                }
                // If the box's state changes here, onCheckedChanged runs: it logs a click but
                // writes nothing, because the component already matches the box.
                if (this.checkAllComponent != null) {
                    selectAllBox.setChecked(this.checkAllComponent.isChecked());
                } else {
                    selectAllBox.setChecked(false);
                }
                // The activity bar is hidden on every setData that finds a quantity component.
                activityBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view != null) {
            final int id = view.getId();
            // Views without an id (View.NO_ID is -1) are ignored.
            if (id <= 0) {
                return;
            }
            if (this.data == null) {
                return;
            }
            // Every click is dropped when there is no tab data. The activity clicks are also
            // dropped when there is no activity component.
            ActivityComponent activityComponent = this.data.getActivityComponent();
            // Delete and move-to-favor are exempt from this check, so activityComponent is
            // non-null in the two activity cases below.
            if (activityComponent == null && id != R.id.cart_delete_btn && id != R.id.cart_moveto_favor_btn) {
                return;
            }
            switch (id) {
                case R.id.cart_head_activity_image: {
                    String activityUrl = activityComponent.getUrl();
                    // A missing or empty URL opens nothing.
                    if (activityUrl == null || activityUrl.length() <= 0) {
                        return;
                    }
                    NavigationRequest request = new NavigationRequest();
                    request.setUri(activityUrl);
                    XRouter.forwardPage(request);
                }
                break;
                case R.id.cart_head_activity_close_button: {
                    activityBar.setVisibility(View.GONE);
                    // Records the close under CART_AVTIVITY_CLOSED; nothing in this view reads
                    // that key back.
                    SettingsStorage.write(SettingKey.CART_AVTIVITY_CLOSED, Boolean.TRUE);
                }
                break;
                case R.id.cart_delete_btn: {
                    // Without a listener, no confirmation box is shown.
                    if (this.headActionListener != null) {
                        final HeadActionListener listener = this.headActionListener;

                        MessageBox.MessageBoxOptions options = new MessageBox.MessageBoxOptions();
                        options.setButtonStyle(5);
                        // The delete itself is left to the agree handler, which receives this view
                        // and the listener captured at click time.
                        options.setAgreeClickListener(new CartAllDeletedClickListener(this,listener));

                        //显示提示框
                        MessageBox messageBox = new MessageBox(options);
                        messageBox.show(R.string.cart_delete_confirm);
                    }
                }
                break;
                case R.id.cart_moveto_favor_btn: {
                    if (this.headActionListener != null) {
                        this.headActionListener.onAllMoveToFavor();
                    }
                }
                break;
            }
        }
    }

    public HeadActionListener getOnHeadActionListener() {
        return headActionListener;
    }

    public void setOnHeadActionListener(HeadActionListener headActionListener) {
        this.headActionListener = headActionListener;
    }

    public void setImageBinder(ImageBinder imageBinder) {
        this.imageBinder = imageBinder;
    }

    public TextView getAllItemLabel() {
        return allItemLabel;
    }

    public void setAllItemCount(int count) {
        // Locale.CHINA fixes how the number is formatted whatever the device locale is; for
        // example, 5 gives "全部宝贝(5)".
        String title = String.format(Locale.CHINA, "全部宝贝(%d)", count);
        allItemLabel.setText(title);
    }

    public void setAllItemTitle(String title) {
        allItemLabel.setText(title);
    }

    public CheckBox getSelectAll() {
        return selectAllBox;
    }

    public TextView getAllDelete() {
        return allDeleteButton;
    }

    public TextView getAllMoveToFavor() {
        return allMoveToFavorButton;
    }

    public void setSelectAll(boolean selectAll) {
        selectAllBox.setChecked(selectAll);
    }

    public void enableHeadView() {
        // Opacity and enabled state change together for both buttons; disableHeadView is the same
        // step with 0.5 alpha.
        allDeleteButton.setAlpha(1.0f);
        allMoveToFavorButton.setAlpha(1.0f);
        allDeleteButton.setEnabled(true);
        allMoveToFavorButton.setEnabled(true);
    }

    public void disableHeadView() {
        allDeleteButton.setAlpha(0.5f);
        allMoveToFavorButton.setAlpha(0.5f);
        allDeleteButton.setEnabled(false);
        allMoveToFavorButton.setEnabled(false);
    }

    public void unCheckAll() {
        // Only the component is written; the select-all box keeps its state until setData or
        // setSelectAll changes it.
        if (this.checkAllComponent != null) {
            this.checkAllComponent.setChecked(false, context, ttid);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean selected) {
        // Until setData finds a check-all component, toggling the box changes only the box and
        // logs nothing.
        if (this.checkAllComponent == null) {
            return;
        }

        UtLogger.clickView("ChooseAll", R.string.ut_shoppingcart);

        if (selected) {
            // Skips the write when the component is already checked, as it is when setData or
            // setSelectAll syncs the box.
            if (this.checkAllComponent.isChecked()) {
                return;
            }
            this.checkAllComponent.setChecked(true, context, ttid);

            // 检查已勾选的商品能否提交，失败时提示
            CreateOrderResult submitResult = CartManager.getInstance().checkSubmitItems();
            if (submitResult != null && !submitResult.isSuccess()) {
                MessageBox messageBox = new MessageBox();
                messageBox.show(submitResult.getErrorMessage());
            }
        } else {
            if (this.checkAllComponent.isChecked()) {
                this.checkAllComponent.setChecked(false, context, ttid);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Releases the listener and context; data and checkAllComponent are kept.
        this.headActionListener = null;
        this.context = null;
        this.imageBinder = null;
    }
}
