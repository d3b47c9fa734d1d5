/*
 * Exposes the "url", "action" and "method" strings of a confirm-cart component's inherited data,
 * each null when its key is missing, and appends all three to the base toString output.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

/**
 * 购物车确认组件
 */
public class ConfirmCartComponent extends CartComponent{

	public ConfirmCartComponent(JSONObject c) {
		super(c);
	}

	/**
	 * 请求Url
	 * @return Url
	 */
	public String getUrl(){
		return data.getString("url");
	}

	/**
	 * 请求动作
	 * @return 请求动作
	 */
	public String getAction(){
		return data.getString("action");
	}

	/**
	 * HTTP请求方法
	 * @return 请求方法
	 */
	public String getMethod(){
		return data.getString("method");
	}

	/**
	 * 以toString得方式输出组件成员变量
	 */
	@Override
	public String toString()
	{
		return super.toString() + " - ConfirmCartComponent [" +
			"url=" + getUrl() + 
			",method=" + getMethod() +
			",action=" + getAction() +
		"]";
	}
}
