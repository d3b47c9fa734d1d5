/*
 * Bean with a string id and a name; ShopFragment2.onCategorySelected uses the id as the category
 * id for the item list.
 */
package unnamed;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 店铺的二级宝贝分类
 */
public class ShopChildCategory implements IMTOPDataObject {
	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
