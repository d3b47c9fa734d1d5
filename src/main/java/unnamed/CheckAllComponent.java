/*
 * Wraps a select-all cart component whose "title" and "checked" values live in the inherited data
 * object. Changing the state writes "checked" into data, copies the same flag into the fields of
 * each item and shop component in the cart manager's index, then calls notifyFieldsChanged.
 * setChecked also asks CartManager to submit the check for all valid item components, while
 * setCheckedNoNoticeMessage stops after the local update.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Map;

/**
 * 全选组件
 */
public class CheckAllComponent extends CartComponent {

	public CheckAllComponent(JSONObject c) {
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
	 * 判断是否所有的商品被勾选
	 * @return
	 */
	public boolean isChecked(){
		// getBooleanValue yields false when "checked" is absent, so a component without the key
		// reads as unchecked.
		return data.getBooleanValue("checked");
	}

	/**
	 * 设置当前选择全选状态，并如勾选单个宝贝一样提交所有有效宝贝的勾选
	 * @param checked 待选状态
	 */
	public void setChecked(boolean checked, Context context, String activityName){
		data.put("checked", checked);
		propagateChecked(checked);

		// The valid items are copied into a new ArrayList, so the request gets a snapshot of them
		// rather than the manager's own collection.
		CartManager.getInstance().checkCartItems(CartRequestParams.QUERYTYPE_ALL,
				new ArrayList<CartComponent>(CartManager.getInstance().getAllValidItemComponents()),
				ItemComponent2.CHECK_LISTENER, context, activityName);
	}
	
	/**
	 * 勾选所有的商店和商品组件，不发送通知
	 */
	public void setCheckedNoNoticeMessage(boolean checked)
	{
		data.put("checked", checked);

		propagateChecked(checked);
	}

	/**
	 * If the manager has no context or its index is empty, only notifyFieldsChanged runs. An entry
	 * is updated only when its tag maps to ITEM and it is an ItemComponent2, or maps to SHOP and
	 * it is a ShopComponent. Null entries and null fields are skipped.
	 */
	private void propagateChecked(boolean checked) {
		CartContext context = CartManager.getInstance().getContext();
		if (context != null){
			Map<String,CartComponent> map = context.getIndex();

			if (map != null && map.size() > 0)
			{
				for(Map.Entry<String, CartComponent> entry : map.entrySet())
				{
					CartComponent wrapper = entry.getValue();
					
					if (wrapper != null)
					{	
						if((ComponentTag.getComponentTagByDesc(wrapper.getTag()) == ComponentTag.ITEM) && (wrapper instanceof ItemComponent2))
						{
							JSONObject json = ((ItemComponent2)wrapper).getFields();

							if (json != null)
							{
								json.put("checked", checked);
							}
						}
						
						if((ComponentTag.getComponentTagByDesc(wrapper.getTag()) == ComponentTag.SHOP) && (wrapper instanceof ShopComponent))
						{
							JSONObject json = ((ShopComponent)wrapper).getFields();

							if (json != null)
							{
								json.put("checked", checked);
							}
						}
					}
				}// end for
			}
		}
		
		notifyFieldsChanged();
	}

	/**
	 * 以toString得方式输出组件成员变量
	 */
	@Override
	public String toString()
	{
		return super.toString() + " - CheckAllComponent [" +
			"title=" + getTitle() + 
			",checked=" + isChecked() +
		"]";
	}
}
