/*
 * Serializable data for one page module, with links and HTML.
 */
package unnamed;

import java.io.Serializable;

public class ActionBlock implements Serializable {
	//不为空时不展示该模块
	public String hide;
	public NameValuePair h5Url;
	public NameValuePair actionUrl;
	//异步参数
	public NameValuePair asynUrl;
	//h5页面
	public String html;
	/**
	 * Visible when TextUtils2.isEmpty(hide) holds.
	 */
	public boolean visuable(){
		return TextUtils2.isEmpty(hide);
	}
}
