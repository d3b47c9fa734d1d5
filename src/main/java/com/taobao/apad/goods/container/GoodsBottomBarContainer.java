/*
 * Bottom bar view that inflates its layout into itself when constructed and binds two
 * ChameleonButton fields through the injector. When the view is detached, the base class calls
 * releaseViews, which unbinds the fields and clears the stored context.
 */
package com.taobao.apad.goods.container;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.taobao.apad.R;
import com.taobao.apad.goods.ui.view.ChameleonButton;
import com.veltara.injector.InjectView;
import com.veltara.injector.SimpleInjector;

public class GoodsBottomBarContainer extends BaseContainer {

	/**
	 * Bound by SimpleInjector from the inflated layout by resource id; null until initViews has
	 * run.
	 */
	@InjectView(R.id.goods_buy_now)
	public ChameleonButton buyNowButton;
	@InjectView(R.id.goods_add_cart)
	public ChameleonButton addCartButton;
	
	private Context context;
	
	public GoodsBottomBarContainer(Context context) {
		this(context, null);
	}
	
	public GoodsBottomBarContainer(Context context, AttributeSet attrs){
		this(context, attrs, 0);
	}
	
	public GoodsBottomBarContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        
        // Stored before initViews because initViews builds its inflater from this field.
        this.context = context;
        initViews();
	}
	
	@Override
	public void initViews() {
		LayoutInflater inflater = LayoutInflater.from(context);
		// Attached to this container (true), so realView is this container itself and the injector
		// searches its newly inflated children.
		View realView = inflater.inflate(R.layout.goods_bottom_bar_layout, this, true);
		SimpleInjector.injectViewMembers(this, realView);
	}

	@Override
	protected void releaseViews() {
		SimpleInjector.uninjectViewMembers(this);
		
		// Cleared so the detached view no longer holds the context.
		context = null;
	}

}
