/*
 * Data object for one home-page row: its line type, an optional background image URL and a
 * string-keyed map of guide entries.
 */
package com.taobao.apad.home.helper.data;

import com.veltara.common.dataobject.ItemDataObject;

import java.util.Map;

import unnamed.GuideData;
import unnamed.LineType;

public class HomeLine extends ItemDataObject{
    public LineType.Type type = LineType.Type.None;
    
    public String bgImageUrl = null;
    
    public Map<String, GuideData> activityMap = null;
}
