/*
 * Describes how a home-page row lays out its booths: whether booths are held, their count, total
 * spacing, item width bounds, per-booth ratios and background image settings. parse builds it from
 * JSON and, like the activity style parser, logs and returns null when parsing throws and resets a
 * non-positive itemMaxWidth to unbounded. getBoothRatio looks up a booth's ratio by name.
 */
package com.taobao.apad.home.helper.data;

import android.taobao.util.StringUtils;
import android.taobao.windvane.util.TaoLog;

import com.alibaba.fastjson.JSON;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class HomeLineStyle implements IMTOPDataObject{
    
    public boolean holdBooth = false;
    
    public int boothCount = 0;
    
    public int spacingSum = 0;
    
    public double itemMinWidth = 0D;
    
    public double itemMaxWidth = Double.MAX_VALUE;
    
    public List<BoothRatio> boothRatios = null;
    
    public boolean enableBGImage = false;
    
    public double bgImageHWRatio = 0D;
    
    /**
     * One named entry of boothRatios; the name is matched by getBoothRatio.
     */
    public static class BoothRatio implements IMTOPDataObject{
        public String name = "";
        
        public double ratio = 0D;
    }
    
    public static HomeLineStyle parse(String myJson){
        HomeLineStyle lineStyle = null;
        try{
            lineStyle =  JSON.parseObject(myJson, HomeLineStyle.class);
        } catch(Exception e){
            if( null != e ){
                TaoLog.w("HomeLineStyle", "parser(): json: " + myJson);
                TaoLog.w("HomeLineStyle", "parser(): " + e.getMessage());
            }
        } finally{
            if( null != lineStyle && lineStyle.itemMaxWidth <= 0 ){
                lineStyle.itemMaxWidth = Double.MAX_VALUE;
            }
        }
        
        return lineStyle;
    }
    
    /**
     * Returns the ratio of the first entry whose name equals myBoothName, e.g. "left" against
     * [left 0.4, left 0.6] gives 0.4; returns 0 when StringUtils.isEmpty reports the name empty or
     * no entry matches. The list must be non-null whenever the name is non-empty, since it is
     * iterated directly.
     */
    public static double getBoothRatio(String myBoothName, List<BoothRatio> myLineRatios){
        if( !StringUtils.isEmpty(myBoothName) ){
            for(BoothRatio myLineRatio : myLineRatios){
                if( myBoothName.equals(myLineRatio.name) ){
                    return myLineRatio.ratio;
                }
            }
        }
        return 0;
    }
}
