/*
 * Tab info panel that inflates its layout into itself and binds its fields through the injector.
 * The fields are the title and price texts, three tabs of a layout, a label and a content view
 * each, the seller and delivery texts, and the follow and contact buttons. The context is stored
 * before initViews runs. On detach, releaseViews unbinds the fields and clears the context.
 */
package com.taobao.apad.goods.container;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.apad.R;
import com.taobao.apad.goods.ui.view.ChameleonButton;
import com.taobao.apad.goods.ui.view.GoodsDetailDesView;
import com.taobao.apad.goods.ui.view.GoodsRateView;
import com.taobao.apad.goods.ui.view.GoodsTrasactionView;
import com.veltara.injector.InjectView;
import com.veltara.injector.SimpleInjector;

public class GoodsTabInfoContainer extends BaseContainer {
	
	/**
	 * Bound to the goods_comment_labe view whatever the field's name suggests; the id in the
	 * annotation decides which view it gets.
	 */
	@InjectView(R.id.goods_comment_labe)
	public TextView titleText;
	@InjectView(R.id.goods_price)
	public TextView priceText;
	
	/**
	 * Each of the three tabs below is bound as a LinearLayout, its label TextView and a content
	 * view.
	 */
	@InjectView(R.id.goods_detail_tab)
	public LinearLayout detailTab;
	@InjectView(R.id.goods_detail_tab_text)
	public TextView detailLabelText;
	@InjectView(R.id.goods_detail)
	public GoodsDetailDesView detailDesView;
	
	@InjectView(R.id.goods_rate_tab)
	public LinearLayout rateTab;
	@InjectView(R.id.goods_rate_tab_text)
	public TextView rateLabelText;
	@InjectView(R.id.goods_rate)
	public GoodsRateView rateView;
	
	@InjectView(R.id.goods_transaction_tab)
	public LinearLayout transactionTab;
	@InjectView(R.id.goods_transaction_tab_text)
	public TextView transactionLabelText;
	@InjectView(R.id.goods_transaction)
	public GoodsTrasactionView transactionView;
	
	/**
	 * Seller and delivery fields, all plain TextViews bound by id.
	 */
	@InjectView(R.id.seller_shop_name)
	public TextView shopNameText;
	@InjectView(R.id.seller_shop_score)
	public TextView shopScoreText;
	@InjectView(R.id.trans_location)
	public TextView locationText;
	@InjectView(R.id.delivery_time)
	public TextView deliveryText;
	
	/**
	 * Both buttons use the same ChameleonButton type as the bottom bar's buy and cart buttons.
	 */
	@InjectView(R.id.goods_follow)
	public ChameleonButton followButton;
	@InjectView(R.id.goods_contact)
	public ChameleonButton contactButton;
	
	private Context context;
	
	public GoodsTabInfoContainer(Context context) {
		this(context, null);
	}
	
	public GoodsTabInfoContainer(Context context, AttributeSet attrs){
		this(context, attrs, 0);
	}
	
	public GoodsTabInfoContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        
		// Assigned before initViews, which builds the inflater from it.
		this.context = context;
		initViews();
	}
	
	@Override
	public void initViews() {
		LayoutInflater inflater = LayoutInflater.from(context);
		View realView = inflater.inflate(R.layout.goods_tab_info_layout, this, true);
		// realView is this container, since the layout was attached to it, so the injector
		// searches the inflated children.
		SimpleInjector.injectViewMembers(this, realView);
	}

	@Override
	protected void releaseViews() {
		SimpleInjector.uninjectViewMembers(this);
		
		context = null;
	}

}
