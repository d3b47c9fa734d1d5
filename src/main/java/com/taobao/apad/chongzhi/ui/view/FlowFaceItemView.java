/*
 * A flow-data face tile. It inflates its layout into itself and fills the @InjectView fields, then
 * exposes the name, availability image, unavailable label and separator for the caller to set. The
 * item click listener type is declared for callers; this view never calls it.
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

import unnamed.FlowFaceData;

public class FlowFaceItemView extends RelativeLayout{
	@InjectView(R.id.flow_face_name)
	private TextView faceName;
	@InjectView(R.id.flow_face_available_img)
	private ImageView availableImage;
	@InjectView(R.id.flow_face_un_available)
	private TextView faceUnAvailable;
	@InjectView(R.id.flow_face_sep)
	private View faceSep;
	
    public FlowFaceItemView(Context context){
    	super(context);
    	inflateLayout(context,null);
    }
    
    public FlowFaceItemView(Context context,AttributeSet attrs){
    	super(context,attrs);
    	inflateLayout(context,attrs);
    }
    
    public FlowFaceItemView(Context context,AttributeSet attrs,int defStyle){
    	super(context,attrs,defStyle);
    	inflateLayout(context,attrs);
    }
    
    private void inflateLayout(Context context,AttributeSet attrs){
    	// Inflated without a root, so layout params declared on the XML root are dropped and
    	// addView applies this layout's defaults.
    	View view = LayoutInflater.from(getContext()).inflate(R.layout.flow_face_item_view, null, false);
    	this.addView(view);
    	SimpleInjector.injectViewMembers(this, view);
    }
    
    public static interface OnFlowFaceItemClickListener{
    	public void onFlowFaceItemClicked(FlowFaceData faceData);
    }


	public TextView getFaceName() {
		return faceName;
	}


	/**
	 * Replaces only the field reference; the view already in the hierarchy stays where it is, and
	 * this object stops holding it.
	 */
	public void setFaceName(TextView faceName) {
		this.faceName = faceName;
	}


	public ImageView getAvailableImage() {
		return availableImage;
	}


	public void setAvailableImage(ImageView availableImage) {
		this.availableImage = availableImage;
	}


	public TextView getFaceUnAvailable() {
		return faceUnAvailable;
	}


	public void setFaceUnAvailable(TextView faceUnAvailable) {
		this.faceUnAvailable = faceUnAvailable;
	}

	public View getFaceSep() {
		return faceSep;
	}

	public void setFaceSep(View faceSep) {
		this.faceSep = faceSep;
	}
}
