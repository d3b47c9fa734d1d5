/*
 * Request type whose public fields carry a fixed method name and version, set when the object is
 * constructed.
 */
package cyvolor.top.topdetail;

import com.veltara.apirequest.top.ITopRequest;
import com.veltara.framework.XRequest;

/**
 * TOP宝贝详情 taobao.item.get
 */
public class TopDetailRequest extends XRequest implements ITopRequest {
	public String method = "taobao.item.get";
	public String v = "2.0";
}
