/*
 * Dialog fragment for a barcode lookup result. newInstance puts the serializable result in the
 * arguments, and addContent lays out an optional picture, then the title, price and search keyword
 * lines, in that order.
 */
package com.cyrarex.kakalib.views;

import android.os.Bundle;
import android.taobao.imagebinder.ImagePoolBinder;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cyrarex.kakalib.R;
import com.cyrarex.kakalib.api.beans.TBBarcodeResult;

/**
 * 条码查询到的淘宝商品，点击后去淘宝搜索
 */
public class Product4TaobaoDialogFragment extends KaDialogFragment {
	private ImagePoolBinder imageBinder;

	public static Product4TaobaoDialogFragment newInstance(TBBarcodeResult result) {
		Product4TaobaoDialogFragment fragment = new Product4TaobaoDialogFragment();
		Bundle args = new Bundle();
		args.putSerializable("product", result);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Must be called before the content is built, because addContent reads the binder at that
	 * point; without a binder no picture is added.
	 */
	public void setImageBinder(ImagePoolBinder imageBinder) {
		this.imageBinder = imageBinder;
	}

	@Override
	protected void addContent(LinearLayout layout) {
		TBBarcodeResult result = (TBBarcodeResult) getArguments().getSerializable("product");
		// The picture view is added only when both a binder and a picture address exist, so
		// otherwise the title line is first.
		if (imageBinder != null && result.getPic() != null) {
			ImageView imageView = new ImageView(getActivity());
			layout.addView(imageView);
			imageBinder.setImageDrawable(result.getPic(), imageView);
		}
		addText(layout, result.getTitle());
		addText(layout, getString(R.string.kakalib_online_taobao_price) + " " + result.getPrice());
		addText(layout, getString(R.string.kakalib_go_to_tao_search) + " " + result.getKeyword());
	}
}
