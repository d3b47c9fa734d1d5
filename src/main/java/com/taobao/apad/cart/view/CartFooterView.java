/*
 * Shows the cart footer with a total price and a go-to-pay button. setData scans the cart
 * components for the pay and quantity ones and turns them into text. setGotoPayCount stores the
 * count and enables the button only when the count is positive. Clicks go to a
 * CartGoToPayClickListener built with this view, which reaches the stored count and the
 * GoToPayListener through the static accessors. The listener is dropped when the view leaves the
 * window.
 */
package com.taobao.apad.cart.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.apad.R;
import com.veltara.injector.InjectView;
import com.veltara.injector.SimpleInjector;

import java.util.List;
import java.util.Locale;

import unnamed.CartComponent;
import unnamed.CartGoToPayClickListener;
import unnamed.ComponentTag;
import unnamed.RealPayComponent2;
import unnamed.RealQuantityComponent;

public class CartFooterView extends RelativeLayout {

	/**
	 * Holds the last count passed to setGotoPayCount; it stays 0 until setData or that method
	 * runs.
	 */
	private int totalCount;

	private List<CartComponent> items;

	/**
	 * Set by setOnGoToPayClickListener and cleared on detach, so it may be null.
	 */
	private GoToPayListener goToPayListener;

	@InjectView(R.id.footer_total_price)
	private TextView totalPriceView;

	@InjectView(R.id.footer_go_to_pay)
	private TextView gotoPayView;

	// Accessors used by the go-to-pay click listener.
	public static int readTotalCount(CartFooterView view) {
		return view.totalCount;
	}

	public static GoToPayListener readGoToPayListener(CartFooterView view) {
		return view.goToPayListener;
	}

	public CartFooterView(Context context) {
		this(context, null);
	}

	public CartFooterView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CartFooterView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		intViews();
	}

	public void intViews() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		View rootView = inflater.inflate(R.layout.cart_footer, null, false);
		addView(rootView);

		SimpleInjector.injectViewMembers(this, rootView);

		// Injection must happen first, or gotoPayView would still be null here.
		gotoPayView.setOnClickListener(new CartGoToPayClickListener(this));
	}

	public void setData(List<CartComponent> items) {
		this.items = items;
		// With no list, the footer shows 0.00 and a disabled button.
		if (this.items == null) {
			setTotalPrice(0);
			setGotoPayCount(0);
		} else {
			RealPayComponent2 pay = null;
			RealQuantityComponent quantity = null;
			// If several items map to the same tag, the last one wins.
			for (CartComponent item : this.items) {
				switch (ComponentTag.getComponentTagByDesc(item.getTag())) {
				case REAL_PAY:
					pay = (RealPayComponent2) item;
					break;
				case REAL_QUANTITY:
					quantity = (RealQuantityComponent) item;
					break;
				}
			}

			// A missing pay component shows 0. Otherwise the price is divided by 100, so 2599
			// shows as 25.99 followed by a fixed suffix.
			setTotalPrice(pay == null ? 0 : pay.getPrice() / 100.0);
			setGotoPayCount(quantity == null ? 0 : quantity.getValue());
		}
	}

	public void setOnGoToPayClickListener(GoToPayListener listener) {
		this.goToPayListener = listener;
	}

	public TextView getTotalPriceView() {
		return totalPriceView;
	}

	public void setTotalPrice(double totalPrice) {
		totalPriceView.setText(String.format(Locale.CHINA, "%.2f元", totalPrice));
	}

	public TextView getGotoPay() {
		return gotoPayView;
	}

	public void setGotoPayCount(int count) {
		totalCount = count;
		gotoPayView.setText(String.format(Locale.CHINA, "结算(%d)", totalCount));
		// A zero or negative count disables the button and dims it to 60% opacity.
		if (totalCount <= 0) {
			gotoPayView.setEnabled(false);
			gotoPayView.setAlpha(0.6f);
		} else {
			gotoPayView.setEnabled(true);
			gotoPayView.setAlpha(1);
		}
	}

	public int getTotalCount() {
		return totalCount;
	}

	public TextView getGotoPayView() {
		return gotoPayView;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Attaching the view again does not bring the listener back; the owner must set it again.
		goToPayListener = null;
	}

	/**
	 * Callback the owner registers to react to clicks on the go-to-pay button.
	 */
	public interface GoToPayListener {
		void onGoToPayClicked();
	}

}
