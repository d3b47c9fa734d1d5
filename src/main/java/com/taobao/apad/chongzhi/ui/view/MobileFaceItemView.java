/*
 * A phone-recharge face tile built the same way as the flow tile. Its layout is inflated into
 * itself and the @InjectView fields are filled. Callers then set the price text, availability
 * image, unavailable label and separator through the getters. It also carries the price as a plain
 * string for callers to read back.
 */
package com.taobao.apad.chongzhi.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.apad.R;
import com.veltara.injector.InjectView;
import com.veltara.injector.SimpleInjector;

import unnamed.MobileFaceData;

public class MobileFaceItemView extends RelativeLayout{
	@InjectView(R.id.mobile_face_price)
	private TextView facePrice;
	@InjectView(R.id.mobile_face_available_img) 
	private ImageView faceAvailableImg;
	@InjectView(R.id.mobile_face_un_available)
	private TextView faceUnAvailable;
	@InjectView(R.id.mobile_face_sep)
	private View faceSep;
	
	/**
	 * Held only as data; setPrice does not write it into facePrice, so callers must update that
	 * text view themselves.
	 */
	private String price;
	
    public MobileFaceItemView(Context context){
    	super(context);
    	inflateLayout(context,null);
    }
    
    public MobileFaceItemView(Context context,AttributeSet attrs){
    	super(context,attrs);
    	inflateLayout(context,attrs);
    }
    
    public MobileFaceItemView(Context context,AttributeSet attrs,int defStyle){
    	super(context,attrs,defStyle);
    	inflateLayout(context,attrs);
    }
    
    private void inflateLayout(Context context,AttributeSet attrs){
    	// Inflated without a root, so layout params declared on the XML root are dropped and
    	// addView applies this layout's defaults.
    	View view = LayoutInflater.from(getContext()).inflate(R.layout.mobile_face_item_view, null, false);
    	this.addView(view);
    	SimpleInjector.injectViewMembers(this, view);
    }
    
    public static interface OnMobileFaceItemClickListener{
    	public void onMobileFaceItemClicked(MobileFaceData faceData);
    }


	public TextView getFacePrice() {
		return facePrice;
	}


	/**
	 * Replaces only the field reference; the view already added to this layout is left in place.
	 */
	public void setFacePrice(TextView facePrice) {
		this.facePrice = facePrice;
	}


	public ImageView getFaceAvailableImg() {
		return faceAvailableImg;
	}


	public void setFaceAvailableImg(ImageView faceAvailableImg) {
		this.faceAvailableImg = faceAvailableImg;
	}


	public TextView getFaceUnAvailable() {
		return faceUnAvailable;
	}


	public void setFaceUnAvailable(TextView faceUnAvailable) {
		this.faceUnAvailable = faceUnAvailable;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public View getFaceSep() {
		return faceSep;
	}

	public void setFaceSep(View faceSep) {
		this.faceSep = faceSep;
	}
}
