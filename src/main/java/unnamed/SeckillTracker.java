/*
 * Records a placed order as a gmv event on the page properties, using the list type, list param
 * and optional bdid from SeckillTrackParams.
 */
package unnamed;

import android.taobao.util.StringUtils;

import com.taobao.sdk.seckill.bean.DetailSecKillOrderBean;
import com.taobao.statistic.TBS;

import java.net.URLEncoder;
import java.util.Properties;

 public class SeckillTracker {
	public static void trackSeckillOrder(DetailSecKillOrderBean orderBean){
		try {
			// Skipped when listType is empty. A null listType or listParam makes Properties throw;
			// the catch swallows it, so nothing is recorded.
			if(!SeckillTrackParams.listType.equals("")&& orderBean!=null){
			    Properties p = new Properties();
			    p.put("list_type", SeckillTrackParams.listType);
				p.put("list_param", SeckillTrackParams.listParam);
				if (!StringUtils.isEmpty(SeckillTrackParams.bdid)) {
					p.put("bdid", SeckillTrackParams.bdid);
				}
				p.put("action", "gmv");
				p.put("object_type", "order_id");
				// The one-argument encode uses the platform default charset, and a null order id
				// is sent as an empty string.
				p.put("object_id", orderBean.getBizOrderId()!=null?URLEncoder.encode(orderBean.getBizOrderId()):"");
				TBS.Page.updatePageProperties("seckill ordder", p);
			}

		} catch (Throwable e) {

		}
	}
}
