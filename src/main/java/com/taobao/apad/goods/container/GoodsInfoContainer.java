/*
 * Info container that inflates its layout into itself when constructed and clears its stored
 * context on detach; it has no injected fields.
 */
package com.taobao.apad.goods.container;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.taobao.apad.R;

public class GoodsInfoContainer extends BaseContainer {
	
	private Context context;
	
	public GoodsInfoContainer(Context context) {
		this(context, null);
	}
	
	public GoodsInfoContainer(Context context, AttributeSet attrs){
		this(context, attrs, 0);
	}
	
	public GoodsInfoContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        
        // Must be set before initViews, which is called from this constructor and reads the field
        // to get the inflater.
        this.context = context;
        initViews();
	}
	
	@Override
	public void initViews() {
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.goods_info_layout, this, true);
	}

	@Override
	protected void releaseViews() {
		context = null;
	}

}
