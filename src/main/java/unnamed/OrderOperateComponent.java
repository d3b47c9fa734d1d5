/*
 * Turns the "operateList" array of an order component's data into OperateAction objects, building
 * a new list on every call.
 */
package unnamed;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class OrderOperateComponent extends CartComponent
{

	public OrderOperateComponent( JSONObject c )
	{
		super( c );
	}
	
	public List<OperateAction> getOperateList(){
		List<OperateAction> list = new ArrayList<OperateAction>();

		JSONArray jsonArray = data.getJSONArray("operateList");
		if (jsonArray == null || jsonArray.isEmpty()){
			return list;
		}
		// Null entries are skipped, and any entry that is not a JSONObject fails the cast and is
		// discarded, so the result can hold fewer actions than the array.
		for(Object o : jsonArray){
			if (o == null){
				continue;
			}
			try{
				list.add(new OperateAction((JSONObject)o));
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
		return super.toString() + " - OrderOperateComponent [" +
			"operateList=" + getOperateList() + 
		"]";
	}
}
