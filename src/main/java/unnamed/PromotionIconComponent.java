/*
 * Converts the "iconList" array of the component data into PromotionIcon objects, building a new
 * list on each call, and prints that list in toString.
 */
package unnamed;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 促销图标组建
 *
 */
public class PromotionIconComponent extends CartComponent {

	public PromotionIconComponent(JSONObject c) {
		super(c);
	}
	
	public List<PromotionIcon> getIconList() {
		List<PromotionIcon> list = new ArrayList<PromotionIcon>();
		
		JSONArray jsonArray = data.getJSONArray("iconList");
		if (jsonArray == null || jsonArray.isEmpty()){
			return list;
		}
		// Null entries are skipped, and entries that are not JSON objects fail the cast and are
		// swallowed by the catch, so an array holding a string and one object yields one icon.
		for(Object o : jsonArray){
			if (o == null){
				continue;
			}
			try{
				list.add(new PromotionIcon((JSONObject)o));
			}
			catch(Throwable t){}

		}
		return list;
	}
	
	/**
	 * 以toString得方式输出组件成员变量
	 */
	@Override
	public String toString()
	{
		return super.toString() + " - PromotionIconComponent [" +
			"iconList=" + getIconList() + 
		"]";
	}

}
