/*
 * Exposes shop fields from the component's data JSON. setChecked also checks this shop's goods in
 * CartManager's flattened component list and submits them as one check request.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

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
	 * 设置店铺勾选状态并勾选店铺的宝贝（展开后排在本店铺之后、下一个店铺之前），如勾选单个宝贝一样提交勾选
	 */
	public void setChecked(boolean checked, Context context, String activityName) {
		data.put("checked", checked);
		notifyFieldsChanged();
		List<CartComponent> goods = new ArrayList<CartComponent>();
		boolean ofShop = false;
		// The list is flat: each ShopBlockComponent sets ofShop to whether it belongs to this
		// shop, and the GoodsCellComponents after it count until the next block.
		for (CartComponent component : CartManager.getInstance().getAllCartComponents()) {
			if (component instanceof ShopBlockComponent) {
				ofShop = ((ShopBlockComponent) component).getShopComponent() == this;
			} else if (ofShop && component instanceof GoodsCellComponent) {
				ItemComponent2 item = ((GoodsCellComponent) component).getItemComponent();
				// Null or invalid items keep their old checked value and are left out of the
				// request.
				if (item != null && item.isValid()) {
					item.getFields().put("checked", checked);
					goods.add(item);
				}
			}
		}
		// Sent even when no goods matched, in which case the list is empty.
		CartManager.getInstance().checkCartItems(CartRequestParams.QUERYTYPE_ALL, goods, ItemComponent2.CHECK_LISTENER, context, activityName);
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
