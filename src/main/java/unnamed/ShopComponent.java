package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

/**
 * 购物车店铺组件
 */
public class ShopComponent extends CartComponent {

	public ShopComponent(JSONObject c) {
		super(c);
	}

	/**
	 * An absent value reads as 0.
	 */
	public long getSellerId() {
		return data.getLongValue("sellerId");
	}

	public String getShopName() {
		return data.getString("shopName");
	}

	public String getTitle() {
		return data.getString("title");
	}

	public String getUrl() {
		return data.getString("url");
	}

	public String getShopHost() {
		return data.getString("host");
	}

	public boolean isChecked() {
		return data.getBooleanValue("checked");
	}

	/**
	 * 设置店铺勾选状态，并发送勾选通知，由购物车页提交勾选
	 */
	public void setChecked(boolean checked, Context context, String activityName) {
		data.put("checked", checked);
		notifyFieldsChanged();
		DefaultNotificationCenter.getInstance().postNotification("cartchecksuccess", this);
	}

	@Override
	public String toString() {
		return super.toString() + " - ShopComponent [" +
			"sellerId=" + getSellerId() +
			",shopName=" + getShopName() +
			",title=" + getTitle() +
			",url=" + getUrl() +
			",host=" + getShopHost() +
			",checked=" + isChecked() +
			"]";
	}
}
