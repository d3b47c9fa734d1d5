/*
 * Container that inflates its layout into itself and binds four content views through the
 * injector. Each content view is paired with a second view bound from the matching _container id.
 * Construction stores the context, and then initViews inflates the layout and injects the fields.
 * On detach, the base class calls releaseViews, which unbinds the fields and clears the context.
 */
package com.taobao.apad.goods.container;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.taobao.apad.R;
import com.taobao.apad.goods.ui.view.GoodsActivityView;
import com.taobao.apad.goods.ui.view.GoodsInstallmentView;
import com.taobao.apad.goods.ui.view.GoodsPreSaleView;
import com.taobao.apad.goods.ui.view.GoodsShopPromotionView;
import com.veltara.injector.InjectView;
import com.veltara.injector.SimpleInjector;

public class GoodsOtherContainer extends BaseContainer {
	
	/**
	 * Fields come in pairs, a content view and the view with the matching _container id, each
	 * looked up in the inflated layout by its resource id.
	 */
	@InjectView(R.id.goods_activity)
	public GoodsActivityView activityView;
	@InjectView(R.id.goods_activity_container)
	public View activityContainer;

	@InjectView(R.id.goods_installment)
	public GoodsInstallmentView installmentView;
	@InjectView(R.id.goods_installment_container)
	public View installmentContainer;
	
	@InjectView(R.id.goods_shop_promotion)
	public GoodsShopPromotionView shopPromotionView;
	@InjectView(R.id.goods_shop_promotion_container)
	public View shopPromotionContainer;
	
	@InjectView(R.id.goods_presale)
	public GoodsPreSaleView preSaleView;
	@InjectView(R.id.goods_presale_container)
	public View preSaleContainer;
	
	private Context context;
	
	public GoodsOtherContainer(Context context) {
		this(context, null);
	}
	
	public GoodsOtherContainer(Context context, AttributeSet attrs){
		this(context, attrs, 0);
	}
	
	public GoodsOtherContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        
        // Must be set before initViews, which builds its inflater from this field.
        this.context = context;
        initViews();
	}
	
	@Override
	public void initViews() {
		LayoutInflater inflater = LayoutInflater.from(context);
		View realView = inflater.inflate(R.layout.goods_other_layout, this, true);
		// realView is this container, because the layout was attached to it above.
		SimpleInjector.injectViewMembers(this, realView);
	}

	@Override
	protected void releaseViews() {
		SimpleInjector.uninjectViewMembers(this);
		
		context = null;
	}

}
