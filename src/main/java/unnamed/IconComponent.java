/*
 * Turns the "icons" array of the component data into IconItem wrappers, building a fresh list on
 * every call, including the call made from toString.
 */
package unnamed;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class IconComponent extends CartComponent {

	public IconComponent(JSONObject c) {
		super(c);
	}
	
	public List<IconItem> getIcons(){
		List<IconItem> list = new ArrayList<IconItem>();

		JSONArray jsonArray = data.getJSONArray("icons");
		if (jsonArray == null || jsonArray.isEmpty()){
			return list;
		}
		// Null entries are skipped, and an entry that is not a JSONObject fails the cast and is
		// dropped silently, so the list can be shorter than the array.
		for(Object o : jsonArray){
			if (o == null){
				continue;
			}
			try{
				list.add(new IconItem((JSONObject)o));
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
		return super.toString() + " - IconComponent [" +
			"icons=" + getIcons() + 
		"]";
	}

}
