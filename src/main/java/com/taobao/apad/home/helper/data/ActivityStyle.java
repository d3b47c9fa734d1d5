/*
 * Holds display settings for one activity tile, parsed from JSON with fastjson: title and label
 * switches, width bounds in layout units, height-to-width ratios and label offsets. The static
 * parse logs and returns null when parsing throws, and treats a non-positive maxWidth as
 * unbounded.
 */
package com.taobao.apad.home.helper.data;

import android.taobao.util.TaoLog;

import com.alibaba.fastjson.JSON;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ActivityStyle implements IMTOPDataObject{
    
    public boolean enableTitle = true;
    
    public boolean enableLabel = true;
    
    public double minWidth = 0D;
    
    public double maxWidth = Double.MAX_VALUE;
    
    public double hwRatio = 1D;
    
    public double imageRatio = 1D;
    
    public double imageHWRatio = 1D;
    
    public double labelRatio = 0D;
    
    public double labelHWRatio = 1D;
    
    public int labelX = 0;
    
    public int labelY = 0;
    
    public static ActivityStyle parse(String myJson){
        ActivityStyle myStyle = null;
        
        // Any exception from parsing is logged together with the input and leaves myStyle null for
        // the caller.
        try{
            myStyle = JSON.parseObject(myJson, ActivityStyle.class);
        }catch(Exception e){
            if( null != e ){
                TaoLog.Logw("ActivityStyle", "parse(): json: " + myJson);
                TaoLog.Logw("ActivityStyle", "parse(): " + e.getMessage());
            }
        }finally{
            // Runs after a successful parse; a maxWidth of zero or below becomes unbounded, e.g. 0
            // turns into Double.MAX_VALUE.
            if( null != myStyle && myStyle.maxWidth <= 0 ){
                myStyle.maxWidth = Double.MAX_VALUE;
            }
        }
        
        return myStyle;
    }
}
