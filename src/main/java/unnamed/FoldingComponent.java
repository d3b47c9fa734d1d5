/*
 * Header row of a collapsible group whose expand flag lives in its JSON data; fold and unfold
 * write the flag and then post a notification so views refresh.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

/**
 * 可折叠的一组组件的标题行：展开或收起后通知视图刷新
 */
public class FoldingComponent extends BaseComponent2 {

	public FoldingComponent(JSONObject root) {
		super(root);
	}

	public String getTitle() {
		return data.getString("title");
	}

	public boolean isExpand() {
		// An absent key reads as false, so the group is collapsed by default.
		return data.getBooleanValue("expand");
	}

	public void fold() {
		data.put("expand", false);
		postSetNotification();
	}

	public void unfold() {
		data.put("expand", true);
		postSetNotification();
	}
}
