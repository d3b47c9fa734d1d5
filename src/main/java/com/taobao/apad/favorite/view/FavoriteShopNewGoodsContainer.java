/*
 * Shows one new-goods tile of a shop: an image loaded through a shared image binder, and a price
 * label. show takes a raw price string, converts it from hundredths to whole units in
 * normalizePrice, and then formats it with a currency sign and two decimals in formatPrice.
 */
package com.taobao.apad.favorite.view;

import android.content.Context;
import android.taobao.common.TaoToolBox;
import android.taobao.imagebinder.ImagePoolBinder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.taobao.apad.R;
import com.taobao.apad.core.APadApplication;
import com.taobao.apad.view.EnglishLabel;

import java.text.DecimalFormat;

import unnamed.ImageSizeUtils;

public class FavoriteShopNewGoodsContainer extends RelativeLayout {

	private ImageView imageView; // 宝贝主图
	private EnglishLabel priceLabel; // 宝贝价格
	private int imageSize; // 宝贝图片大小

	public FavoriteShopNewGoodsContainer(Context context) {
		super(context);
		initView();
	}

	public FavoriteShopNewGoodsContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		View v = LayoutInflater.from(getContext()).inflate(
				R.layout.favorite_shop_new_goods_item, null, false);
		super.addView(v);

		imageView = (ImageView) v
				.findViewById(R.id.favorite_shop_new_goods_item_image);
		priceLabel = (EnglishLabel) v
				.findViewById(R.id.favorite_shop_new_goods_item_price);
		// The URL size is derived once from the tile's image dimension and reused on every show
		// call.
		imageSize = ImageSizeUtils.getImageSize((int) APadApplication.me()
				.getResources().getDimension(R.dimen.shop_page_new_goods_item_image_size));

	}

	public void show(String imgUrl, String price, ImagePoolBinder imgBinder) {
		// When the binder reports that it could not set the image, a default drawable is shown
		// instead.
		if (!imgBinder.setImageDrawable(
				TaoToolBox.picUrlProcess(imgUrl, imageSize), imageView)) {
			imageView.setImageResource(R.drawable.item_default);
		}
		priceLabel.setText(formatPrice(normalizePrice(price)));
	}

	private String formatPrice(String price) {
		String formatedPrice = "";
		double p;
		try {
			p = Double.valueOf(price);
		} catch (Exception e) {
			return formatedPrice;
		}
		// For example, raw price 1999 becomes 19.99 in normalizePrice and ￥19.99 here; an
		// unparsable value yields an empty string.
		formatedPrice = "￥" + priceFormat.format(p);
		return formatedPrice;
	}

	DecimalFormat priceFormat = new DecimalFormat("0.00");

	private String normalizePrice(String normalizePrice) {
		String formatedPrice = "0";
		// Null or empty input yields 0, which formatPrice turns into ￥0.00; non-numeric input ends
		// the same way through the catch below.
		if (TextUtils.isEmpty(normalizePrice)) {
			return formatedPrice;
		}

		try {
			double p = Double.parseDouble(normalizePrice) / 100.0;
			formatedPrice = String.valueOf(p);
		} catch (NumberFormatException e) {
			return formatedPrice;
		}
		return formatedPrice;
	}

	public void onDestroy() {
		// Drops the inflated tile layout, so the image and price views are no longer shown.
		removeAllViews();
	}

}
