/*
 * Reads the "title" and "url" strings from the component's inherited data, each null for a missing
 * key, and adds both to the base toString output.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

/**
 * 凑单组件
 */
public class CoudanComponent extends CartComponent{

	public CoudanComponent(JSONObject c) {
		super(c);
	}


	/**
	 * 获得显示标题
	 * @return
	 */
	public String getTitle(){
		return data.getString("title");
	}


	/**
	 * 获得凑单Url
	 * @return Url
	 */
	public String getUrl(){
		return data.getString("url");
	}

	/**
	 * 以toString得方式输出组件成员变量
	 */
	@Override
	public String toString()
	{
		return super.toString() + " - CoudanComponent [" +
			"title=" + getTitle() + 
			", url=" + getUrl() +
		"]";
	}
}
