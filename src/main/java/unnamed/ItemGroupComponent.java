/*
 * Reads a group component's "title" string and its "coupon" array of strings from the inherited
 * data.
 */
package unnamed;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 一组相同性质的组件，用于展示在购物车一级，每一件都是单独的物品
 */
public class ItemGroupComponent extends CartComponent
{

	public ItemGroupComponent( JSONObject c )
	{
		super( c );
	}

	/**
	 * 获得标题
	 * @return
	 */
	public String getTitle(){
		return data.getString("title");
	}


	/**
	 * 获取优惠券
	 * @return
	 */
	public String[] getCoupon(){
		// A new array is built on each call, and a missing or empty "coupon" gives an empty array.
		// Null entries are skipped, and entries that are not Strings fail the cast and are
		// dropped, so ["a", null, 5] yields {"a"}.
		List<String> list = new ArrayList<String>();

		JSONArray jsonArray = data.getJSONArray("coupon");
		if (jsonArray == null || jsonArray.isEmpty()){
			return new String[]{};
		}
		for(Object o : jsonArray){
			if (o == null){
				continue;
			}
			try{
				list.add((String)o);
			}catch(Throwable t){}
		}
		return list.toArray(new String[list.size()]);
	}

	/**
	 * 以toString得方式输出组件成员变量
	 */
	@Override
	public String toString()
	{
		return super.toString() + " - ItemGroupComponent [" +
		"title=" + getTitle() + 
		",coupon=" + getCoupon() +
		"]";
	}
}
