/*
 * One operation offered on an order: a display name and a url, both Strings and null until set.
 */
package cyvolor.com.tao.mtop.order.sharedObject;

import android.taobao.common.i.IMTOPDataObject;

public class OrderOperateObject implements IMTOPDataObject {
	private String name;
	private String url;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
}
