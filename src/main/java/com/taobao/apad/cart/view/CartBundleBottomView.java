/*
 * Shows a bundle's bottom summary bar. The constructor inflates a layout and fills the annotated
 * text views. setData then shows or hides the whole bar and each money, count and weight part,
 * depending on which sub-components the bundle returns. The setters write formatted text into the
 * injected views, so they need injection to have run in the constructor first.
 */
package com.taobao.apad.cart.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.apad.R;
import com.veltara.injector.InjectView;
import com.veltara.injector.SimpleInjector;

import java.util.Locale;

import unnamed.BundleComponent;
import unnamed.BundlePayComponent;
import unnamed.BundleQuantityComponent;
import unnamed.BundleWeightComponent;

public class CartBundleBottomView extends RelativeLayout {
	private BundleComponent bundle;

	@InjectView(R.id.bt_sum_count)
	private TextView sumCountView;
	@InjectView(R.id.bt_weight_title)
	private TextView weightTitleView;
	@InjectView(R.id.bt_weight_unit)
	private TextView weightUnitView;
	@InjectView(R.id.bt_sum_money)
	private TextView sumMoneyView;

	public CartBundleBottomView(Context context) {
		this(context, null);
	}

	public CartBundleBottomView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CartBundleBottomView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		intViews();
	}

	public void intViews() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		// With a null parent, the layout's own root layout attributes are not applied, and addView
		// gives it default parameters instead.
		View rootView = inflater.inflate(R.layout.bundle_bottom, null, false);
		addView(rootView);

		// Fills the annotated TextView fields from rootView. Every setter below needs these fields
		// to be non-null.
		SimpleInjector.injectViewMembers(this, rootView);
	}

	public void setData(BundleComponent bundle) {
		this.bundle = bundle;
		// A null bundle hides the whole bar, but its sub-views keep whatever visibility and text
		// they had before.
		if (this.bundle == null) {
			setVisibility(View.GONE);
		} else {
			setVisibility(View.VISIBLE);
			BundlePayComponent pay = this.bundle.getBundlePayComponent();
			BundleQuantityComponent quantity = this.bundle.getBundleQuantityComponent();
			BundleWeightComponent weight = this.bundle.getBundleWeightComponent();

			if (pay != null) {
				sumMoneyView.setVisibility(View.VISIBLE);
				// The price is divided by 100, so 12345 becomes 123.45 and shows as ￥123.45.
				setSumMoney(pay.getPrice() / 100.0);
			} else {
				sumMoneyView.setVisibility(View.GONE);
			}

			if (quantity != null) {
				sumCountView.setVisibility(View.VISIBLE);
				setSumCount(quantity.getQuantity());
			} else {
				sumCountView.setVisibility(View.GONE);
			}

			if (weight != null) {
				// A null or empty title becomes empty text, so an earlier bundle's title does not
				// stay on screen.
				weightTitleView.setText(TextUtils.isEmpty(weight.getTitle()) ? "" : weight.getTitle());
				weightTitleView.setVisibility(View.VISIBLE);
				weightUnitView.setVisibility(View.VISIBLE);
			} else {
				weightTitleView.setVisibility(View.GONE);
				weightUnitView.setVisibility(View.GONE);
			}

		}
	}

	public TextView getSumCountView() {
		return sumCountView;
	}

	public void setSumCount(long sumCount) {
		// The count is followed by a fixed suffix.
		sumCountView.setText(String.format(Locale.CHINA, "%d件", sumCount));
	}

	public TextView getSumMoneyView() {
		return sumMoneyView;
	}

	public void setSumMoney(double sumMoney) {
		// Uses two decimals with comma grouping, so 1234567.5 shows as ￥1,234,567.50.
		sumMoneyView.setText(String.format(Locale.CHINA, "￥%,.2f", sumMoney));
	}

}
