/*
 * Builds a ControlVO for an item and SKU: calControl runs first, then the degraded URL and the
 * seckill feature are applied. Because these two steps run last, their values win over anything
 * calControl set for the same fields. The seckill step reads a "time" entry, formats it for
 * display, and picks the buy text by how far that time lies from the device clock.
 */
package unnamed;

import com.taobao.apad.goods.model.vo.ControlVO;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class GoodsControlBuilder extends BaseControlBuilder {
	
    public static ControlVO getControl(ComboItem item, String skuId) {
        ControlVO control = new ControlVO();
        calControl(control, item, skuId);
        
        applyDegradeUrl(item, control);
        
        applySeckillFeature(item, control);
        
        return control;
    }
    
    private static void applySeckillFeature(ComboItem item, ControlVO control) {
        // Nothing changes unless the item has a seckill feature whose data holds a "time" key.
        if (hasFeatureType(item, "seckill")) {
        	HashMap data = getFeatureObj(item, "seckill", HashMap.class);
            if (null != data && data.containsKey("time")) {
            	control.isSkill = true;
                // The value must be a String of epoch milliseconds; a non-numeric string throws
                // NumberFormatException.
                long seckllTime = Long.valueOf((String) data.get("time"));
                long gap = seckllTime - System.currentTimeMillis();
                
                SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 HH:mm");
				Date date = new Date(seckllTime);
				// Uses the device's default time zone; seckllTime keeps the raw millis for later
				// countdowns.
				control.time = sdf.format(date);
				control.seckllTime = seckllTime;
                //距离开始还有4分钟
                if (240 * 1000 >= gap) {
                	// 240 * 1000 ms is 4 minutes. A start 3 minutes away gives gap 180000, so the
                	// buy is allowed; a past start gives a negative gap and is allowed too.
                	// Otherwise buySupport keeps its earlier value.
                	control.buySupport = true;
                	control.buyText = "刷新抢宝";
                } else {
                	control.buyText = "即将开始";
                }
            }
        }
    }
    
    private static void applyDegradeUrl(ComboItem item,
            ControlVO control) {
        if (null != item && null != item.itemControl) {
            control.degradedItemUrl = item.itemControl.degradedItemUrl;
        }
    }
}
