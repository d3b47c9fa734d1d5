/*
 * Builds a search bar by inflating shop_search_bar, injecting its child views into the public
 * fields, and attaching a text watcher to the input and click listeners to the back and clear
 * buttons. Each listener receives this bar. Several fields are bound to the same view id and so
 * refer to the same view: editingView is cancelView, idleView is searchIcon and inputView is
 * searchEditText. The four touch coordinates start at -1 and expanded starts false, and nothing in
 * this class changes them.
 */
package com.taobao.apad.shop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.taobao.apad.R;
import com.veltara.injector.InjectView;
import com.veltara.injector.SimpleInjector;

import unnamed.ShopSearchBarClickListener;
import unnamed.ShopSearchClearClickListener;
import unnamed.ShopSearchTextWatcher;

public class ShopSearchBar extends RelativeLayout {

    @InjectView(R.id.icon)
    public View          searchIcon;

    @InjectView(R.id.cancel)
    public ImageButton          backButton;

    @InjectView(R.id.cancel_view)
    public View          cancelView;

    @InjectView(R.id.search_text)
    public EditText      searchEditText;

    @InjectView(R.id.search)
    public Button        searchButton;

    @InjectView(R.id.search_clear)
    public View          clearButton;

    @InjectView(R.id.cb_top_page)
    public CheckBox      filterCheckBox;

    // 编辑状态：显示输入框所在的区域，隐藏搜索图标
    @InjectView(R.id.cancel_view)
    public View          editingView;

    @InjectView(R.id.icon)
    public View          idleView;

    @InjectView(R.id.search_text)
    public EditText      inputView;

    public float         lastX  = -1;

    public float         lastY  = -1;

    public float         startX = -1;

    public float         startY = -1;

    public boolean       expanded = false;

    public ShopSearchBar(final Context context) {
        super(context);
        initViews();
    }

    public ShopSearchBar(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.initViews();
    }

    public ShopSearchBar(final Context context, final AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initViews();
    }

    /**
     * Injection must run before the listeners are attached, because searchEditText, backButton and
     * clearButton stay null until injectViewMembers fills them from the inflated view.
     */
    private void initViews() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.shop_search_bar, null, false);
        this.addView(v);
        SimpleInjector.injectViewMembers(this, v);
        searchEditText.addTextChangedListener(new ShopSearchTextWatcher(this));
        backButton.setOnClickListener(new ShopSearchClearClickListener(this));
        clearButton.setOnClickListener(new ShopSearchBarClickListener(this));
    }
}
