/*
 * Shows a barcode product: an optional picture, the title, and store and online price lines.
 * newInstance puts the product into the arguments. An image binder must be set before the view is
 * built for the picture to load.
 */
package com.cyrarex.kakalib.views;

import android.os.Bundle;
import android.taobao.imagebinder.ImagePoolBinder;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cyrarex.kakalib.R;
import com.cyrarex.kakalib.api.beans.ProductInfo;

/**
 * 条码商品的信息：图片、名称、超市价和网购价
 */
public class KakaLibProductDialogFragment extends KaDialogFragment {
	private ImagePoolBinder imageBinder;

	public static KakaLibProductDialogFragment newInstance(ProductInfo productInfo, String rawJSONString) {
		KakaLibProductDialogFragment fragment = new KakaLibProductDialogFragment();
		Bundle args = new Bundle();
		args.putSerializable("product", productInfo);
		fragment.setArguments(args);
		return fragment;
	}

	public void setImageBinder(ImagePoolBinder imageBinder) {
		this.imageBinder = imageBinder;
	}

	@Override
	protected void addContent(LinearLayout layout) {
		ProductInfo product = (ProductInfo) getArguments().getSerializable("product");
		// The picture is added only when a binder was set and the product has a pic.
		if (imageBinder != null && product.getPic() != null) {
			ImageView imageView = new ImageView(getActivity());
			layout.addView(imageView);
			imageBinder.setImageDrawable(product.getPic(), imageView);
		}
		addText(layout, product.getTitle());
		// Each price line has its own try block, so a failure while building one skips only that
		// line and the rest of the dialog still shows.
		try {
			addText(layout, getString(R.string.kakalib_offline_price) + " " + product.getOffLinePrice());
		} catch (Exception e) {
		}
		try {
			addText(layout, getString(R.string.kakalib_online_price) + " " + product.getOnLinePrice() + " " + product.getOnLineTitle());
		} catch (Exception e) {
		}
	}
}
