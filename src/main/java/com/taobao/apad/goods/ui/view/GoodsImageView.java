/*
 * ImageView that stores two caller-managed values, a loaded flag and a free string; it draws
 * exactly like a plain ImageView and never reads either value itself.
 */
package com.taobao.apad.goods.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 商品图片
 * 
 */
public class GoodsImageView extends ImageView {

    /**
     * Starts false and changes only through setLoaded.
     */
    private boolean isLoaded = false;

	/**
	 * Returned by getExtra exactly as passed to setExtra; never interpreted here.
	 */
	private String extra;
    
    public GoodsImageView(Context context){
        this(context, null);
    }
    
    public GoodsImageView(Context context,
            AttributeSet attrs){
        this(context, attrs, 0);
    }
    
    public GoodsImageView(Context context,
            AttributeSet attrs,
            int defStyle){
        super(context, attrs, defStyle);
    }
    
    public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	/**
     * 是否加载过
     * 
     * @return
     */
    public boolean isLoaded() {
        return isLoaded;
    }

    /**
     * 设置是否加载过
     * 
     * @param isLoaded
     */
    public void setLoaded(boolean isLoaded) {
        this.isLoaded = isLoaded;
    }
}
