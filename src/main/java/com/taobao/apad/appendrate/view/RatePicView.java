/*
 * A GridView that shows rating pictures through a RatePicAdapter. The adapter is created only once
 * an ImageBinder is supplied.
 */
package com.taobao.apad.appendrate.view;

import android.content.Context;
import android.taobao.imagebinder.ImageBinder;
import android.util.AttributeSet;
import android.widget.GridView;

import java.util.List;

import cyvolor.mtop.wdetail.getAppendRates.MtopWdetailGetAppendRatesResponseDataResultMainRateRatePic;

import unnamed.RatePicAdapter;

public class RatePicView extends GridView {
    RatePicAdapter adapter;
    ImageBinder imageBinder;

    public RatePicView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
    
    /**
     * Each call builds and installs a new adapter, which replaces any earlier adapter and the
     * pictures it held.
     */
    public void setImageBinder(ImageBinder imageBinder){
        this.imageBinder = imageBinder;
        adapter = new RatePicAdapter(getContext(),imageBinder);
        setAdapter(adapter);
    }
    
    public void setPicList(List<MtopWdetailGetAppendRatesResponseDataResultMainRateRatePic> picList) {
       // Called before setImageBinder there is no adapter yet, so this throws
       // IllegalStateException.
       if(adapter == null)
           throw new IllegalStateException("请先调用setImageBinder");
       adapter.setRatePics(picList); 
    }


}
