/*
 * Header bar of the SKU flow showing a picture, title, price, stock and selection hint from a
 * SkuTitleBarVO. Each field changes only when its value is non-empty, so a partial bean leaves the
 * other fields as they were set before. Images load through an ImagePoolBinder that is created on
 * first use, destroyed when the view is detached, and created again when it is next needed.
 */
package com.taobao.apad.goods.sku.ui.view;

import android.content.Context;
import android.taobao.imagebinder.ImagePoolBinder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.taobao.apad.R;
import com.taobao.apad.core.APadApplication;
import com.taobao.apad.goods.sku.vo.SkuTitleBarVO;

/**
 * @brief 购买流程的sku标题条
 */
public class SkuTitleBarView extends FrameLayout{

    private ImageView picView;
    private TextView  titleText;
    private TextView  priceText;
    private TextView  quantityText;
    private TextView unSelectText;
    private ImagePoolBinder imageBinder;

    public SkuTitleBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public SkuTitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SkuTitleBarView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context){
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.sku_title_bar_view, this, true);
        picView =(ImageView)view.findViewById(R.id.bar_image_pic);
        titleText = (TextView)view.findViewById(R.id.bar_text_title);
        priceText = (TextView)view.findViewById(R.id.bar_text_price);
        quantityText = (TextView)view.findViewById(R.id.bar_text_quantity);
        unSelectText = (TextView)view.findViewById(R.id.bar_text_unselect);
    }

    /**
     * @brief 传入组装数据
     */
    public void setDataObject(SkuTitleBarVO bean){
        if(bean != null){
        	if(!TextUtils.isEmpty(bean.picUrl)){
    			// When the binder reports it could not set the image, the default picture is
    			// shown.
    			if(!getImageBinder().setImageDrawable(bean.picUrl, picView)){
    				picView.setImageResource(R.drawable.tb_default_bitmap);
    			}
    		}
        	if(!TextUtils.isEmpty(bean.itemTitle)){
        		titleText.setText(bean.itemTitle);
        	}
        	if(!TextUtils.isEmpty(bean.price)){
            	priceText.setText(bean.price);
        	}
        	if(!TextUtils.isEmpty(bean.quantity)){
            	// A quantity of "25" is shown as (库存25件).
            	quantityText.setText("(库存"+bean.quantity+"件)");
        	}
        	if(!TextUtils.isEmpty(bean.unSelectText)){
        		unSelectText.setText(bean.unSelectText);
        		// isSkuSet switches the hint to the highlight colour; otherwise it uses the normal
        		// text colour.
        		if(bean.isSkuSet){
        			unSelectText.setTextColor(getResources().getColor(R.color.text_special_color));
        		}else{
        			unSelectText.setTextColor(getResources().getColor(R.color.text_nature_normal));
        		}
        	}    	
        }
    }
    
    private ImagePoolBinder getImageBinder(){
		if(imageBinder == null){
			imageBinder = new ImagePoolBinder("SkuTitleBar", APadApplication.getInstance(), 1, 0);
		}
		return imageBinder;
	}
    
    @Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Setting the field to null makes getImageBinder create a new binder if data is set after
		// the view is attached again.
		if(imageBinder != null){
    		imageBinder.destroy();
    		imageBinder = null;
    	}
	}
}
