/*
 * Binds one cart shop header row to a ShopBlockComponent: a shop checkbox, the shop name with a
 * host badge, a coupon link and one promotion line. setData pushes the model into these views.
 * Checkbox changes are written back through ShopComponent.setChecked, and a newly checked shop is
 * then validated by CartManager, with any error shown in a MessageBox. Link and coupon taps go to
 * an OnShopClickListener along with the row position given by setPosition. Detaching from the
 * window drops the listener, context and parent references.
 */
package com.taobao.apad.cart.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.apad.R;
import com.taobao.apad.core.APadApplication;
import com.veltara.injector.InjectView;
import com.veltara.injector.SimpleInjector;

import unnamed.CartManager;
import unnamed.CoudanComponent;
import unnamed.MessageBox;
import unnamed.PromotionComponent2;
import unnamed.ShopBlockComponent;
import unnamed.ShopBonusComponent;
import unnamed.ShopComponent;
import unnamed.CreateOrderResult;

public class CartShopView extends RelativeLayout implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	@InjectView(R.id.select_shop)
	private CheckBox selectShop;
	@InjectView(R.id.go_to_shop)
	private TextView shopName;
	@InjectView(R.id.go_to_shop_text)
	private TextView shopLink;
	@InjectView(R.id.shop_coupon)
	private TextView shopBonus;
	@InjectView(R.id.shop_promotion_layout)
	private ViewGroup promotionLayout;
	@InjectView(R.id.shop_promotion)
	private TextView promotionText;
	
	private OnShopClickListener onShopClickListener;
	private ShopBlockComponent data;
	private Context context;
	/**
	 * Read once, when the class is first loaded, and shared by every row; later changes to the
	 * settings are not picked up.
	 */
	private static final String ttid = APadApplication.getInstance().getSettings().getTtid();
	private int position;

	@Deprecated
	public CartShopView(Context context) {
		super(context);
		// Rows must be built with the two-argument constructor, which supplies the parent used
		// during inflation.
		throw new RuntimeException("unsupported constructor");
	}
	
	private ViewGroup parentView;
	
	public CartShopView(ViewGroup parentView, Context context) {
		super(context);
		this.parentView = parentView;
		this.context = context;
		intViews();
	}

	@SuppressWarnings("deprecation")
	public void intViews() {
		// parentView only lets the inflater build layout params from the XML root; attachToRoot is
		// false, so the row is added to this layout rather than to the parent.
		View view = LayoutInflater.from(getContext()).inflate(R.layout.cart_shop_info_new, parentView, false);
		addView(view);
		// Fills the @InjectView fields from the inflated tree; the listener registrations below
		// depend on those fields already being set.
		SimpleInjector.injectViewMembers(this, view);
		selectShop.setOnCheckedChangeListener(this);
		shopLink.setOnClickListener(this);
		shopBonus.setOnClickListener(this);
	}

	
	public OnShopClickListener getOnShopClickListener() {
		return onShopClickListener;
	}

	public void setOnShopClickListener(OnShopClickListener onShopClickListener) {
		this.onShopClickListener = onShopClickListener;
	}

	public TextView getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		if(shopName == null){
			shopName = "";
		}
		this.shopName.setText(shopName);
	}

	public ShopBlockComponent getData() {
		return data;
	}


	public void setData(ShopBlockComponent data) {
		// The field is set before the checkbox is updated, so the onCheckedChanged that this fires
		// reads the new block. Because shop.isChecked() already equals the new state there, the
		// callback writes nothing back and starts no validation.
		this.data = data;
		if(data == null){
			// A null block hides the whole row; the child views keep whatever the previous block
			// put in them.
			setVisibility(View.GONE);
		}
		else{
			setVisibility(View.VISIBLE);
			ShopComponent shop = data.getShopComponent();
			ShopBonusComponent shopBonus = data.getShopBonusComponent();
			CoudanComponent coudan = data.getCoudanComponent();
			PromotionComponent2 promotaion = data.getPromotionComponent();
			if(shop != null){
				selectShop.setChecked(shop.isChecked());
			}
			if(shop != null){
				// A non-empty shop name wins; a null or empty name falls back to the title, so
				// name "" with title "Foo" displays "Foo".
				String sellerNick = shop.getShopName();
				if(sellerNick != null && sellerNick.length() > 0){
					setShopName(shop.getShopName());
				}
				else {
					setShopName(shop.getTitle());
				}
			}
			else{
				setShopName("");
			}
			
			// The coudan title takes priority. Only without it does the first promotion title
			// show, and with neither the whole promotion layout is hidden. For example, an empty
			// coudan title with titles ["A","B"] shows "A".
			if(coudan != null && !TextUtils.isEmpty(coudan.getTitle())){
				promotionLayout.setVisibility(View.VISIBLE);
				promotionText.setText(coudan.getTitle());
			}else{
				if(promotaion != null && promotaion.getTitles() != null 
						&& promotaion.getTitles().size() > 0){
					promotionLayout.setVisibility(View.VISIBLE);
					String promationTitle = promotaion.getTitles().get(0);
					promotionText.setText(TextUtils.isEmpty(promationTitle) ? "" : promationTitle);
				}else{
					promotionLayout.setVisibility(View.GONE);
				}
			}
			
			// The coupon link is visible only when a bonus component exists and reports a coupon.
			if(shopBonus != null && shopBonus.isHasCoupon()){
				this.shopBonus.setVisibility(View.VISIBLE);
			}
			else{
				this.shopBonus.setVisibility(View.GONE);
			}
			if(shop != null){
				// Host codes B, SM, HK and YY each pick a left badge; any other or empty code
				// clears it. With a null shop the badge is not touched and keeps the one from the
				// previous block.
				String dispatcher = shop.getShopHost();
				if(dispatcher != null && dispatcher.length() > 0){
					if(dispatcher.equals("B")){
						shopName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shop_type_b, 0, 0, 0);
					}
					else if(dispatcher.equals("SM")){
						shopName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shop_type_sm, 0, 0, 0);
					}
					else if(dispatcher.equals("HK")){
						shopName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shop_type_hk, 0, 0, 0);
					}
					else if(dispatcher.equals("YY")){
						shopName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shop_type_yy, 0, 0, 0);
					}
					else{
						shopName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
					}
				}
				else{
					shopName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				}
			}
		}		
	}


	public CheckBox getSelectShop() {
		return selectShop;
	}
	
	public void setShopSelect(boolean isSelect){
		selectShop.setChecked(isSelect);
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}
	
	public TextView getShopBonusView() {
		return shopBonus;
	}

	public static interface OnShopClickListener{
		public void onGoToShopClicked(ShopComponent component);
		public void onShopCouponClicked(ShopComponent component, View view, int position);
	}

	@Override
	public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {
		// Runs for user taps and for setChecked calls made by setData or setShopSelect; the model
		// is written only when its state differs from the box.
		if(data != null){
			ShopComponent shopComponent = data.getShopComponent();
			if(shopComponent == null){
				return;
			}
			if(isChecked){
				if(!shopComponent.isChecked()){
					shopComponent.setChecked(true, context, ttid); 
					// Validation runs only after a shop becomes checked. A null result shows
					// nothing, and unchecking never validates.
					CreateOrderResult result = CartManager.getInstance().checkSubmitItems();
					if(result != null && !result.isSuccess()){
						new MessageBox().show(result.getErrorMessage());
					}
				}
			}
			else{
				if(shopComponent.isChecked()){
					shopComponent.setChecked(false, context, ttid);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Taps are dropped until both a listener and a data block are present.
		if(v != null && onShopClickListener != null){
			if(data != null){
				int id = v.getId();
				if(id == R.id.go_to_shop_text) {
					ShopComponent component = data.getShopComponent();
					if(component != null){						
						onShopClickListener.onGoToShopClicked(component);
					}
				}else if(id == R.id.shop_coupon){
					ShopComponent component = data.getShopComponent();
					// The coupon callback needs a positive seller id; it receives the tapped view
					// and the row index from setPosition.
					if(component != null && component.getSellerId() > 0){						
						onShopClickListener.onShopCouponClicked(component, v, position);
					}
				}
			}
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Because these references are cleared on detach, a row that is attached again needs
		// setOnShopClickListener before taps reach anyone.
		onShopClickListener = null;
		context = null;
		parentView = null;
	}
	
	
}
