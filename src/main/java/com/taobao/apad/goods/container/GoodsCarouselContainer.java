/*
 * Carousel container that inflates its layout into itself in the two-argument constructor and has
 * nothing to release on detach.
 */
package com.taobao.apad.goods.container;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.taobao.apad.R;

public class GoodsCarouselContainer extends BaseContainer {

	public GoodsCarouselContainer(Context context) {
		this(context, null);
	}
	
	public GoodsCarouselContainer(Context context, AttributeSet attrs){
		// Goes straight to BaseContainer, so construction ends here with style 0 and no third
		// constructor of its own.
		super(context, attrs);
		
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.goods_carousel_layout, this, true);
	}

	@Override
	protected void releaseViews() {
	}

}
