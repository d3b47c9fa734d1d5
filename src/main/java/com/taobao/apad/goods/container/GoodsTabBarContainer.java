/*
 * Tab bar container that inflates its layout into itself when constructed and runs the injector
 * over it. On detach it unbinds and clears the stored context. It declares no @InjectView fields
 * of its own.
 */
package com.taobao.apad.goods.container;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.taobao.apad.R;
import com.veltara.injector.SimpleInjector;

public class GoodsTabBarContainer extends BaseContainer {
	
	private Context context;
	
	public GoodsTabBarContainer(Context context) {
		this(context, null);
	}
	
	public GoodsTabBarContainer(Context context, AttributeSet attrs){
		this(context, attrs, 0);
	}
	
	public GoodsTabBarContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        
        // Set before initViews, which needs it for the inflater.
        this.context = context;
        initViews();
	}
	
	@Override
	public void initViews() {
		LayoutInflater inflater = LayoutInflater.from(context);
		View realView = inflater.inflate(R.layout.goods_tab_bar_layout, this, true);
		SimpleInjector.injectViewMembers(this, realView);
	}

	@Override
	protected void releaseViews() {
		SimpleInjector.uninjectViewMembers(this);
		
		context = null;
	}

}
