/*
 * Serializable price description for a service: tip lists, a name, prices as strings, and a
 * display style that defaults to 3.
 */
package unnamed;

import java.io.Serializable;
import java.util.List;

public class ServicePriceInfo implements Serializable {
	/* 服务价格说明列表 */
	public List<TipContent> tips;
	public List<TipContent> tips2;
	/* 服务名称 */
	public String name;
	/* 服务价格 */
	public String price;
	/*服务区间价格*/
	public String rangePrice;
	/*预付款*/
	public String prePayPrice;
	/*展示样式*/
	public Integer display = 3;
}
