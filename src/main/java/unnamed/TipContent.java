/*
 * Serializable tip shown with a service price: text, an image address, a link, HTML and optional
 * style pairs; the factories each fill a single field.
 */
package unnamed;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class TipContent implements Serializable {
	/*文字描述*/
	public String txt;
	/* 图片地址 */
	public String logo;
	/* 跳转h5Url */
	public String url;
	/*html内容*/
	public String html;
	/*定制样式*/
	public Map<String,String> css;
	
	public static TipContent createImg(String url){
		TipContent res = new TipContent();
		res.logo = url;
		return res;
	}
	public static TipContent createTxt(String txt){
		TipContent res = new TipContent();
		res.txt = txt;
		return res;
	}
	/**
	 * Creates the css map on first use, so css stays null for tips with no custom style; a
	 * repeated key replaces the earlier value.
	 */
	public void addCss(String key,String value){
		if(css == null){
			css = new HashMap<String, String>();
		}
		css.put(key, value);
	}
	
}
