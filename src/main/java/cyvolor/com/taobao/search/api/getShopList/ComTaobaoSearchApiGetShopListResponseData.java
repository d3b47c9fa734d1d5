/*
 * Response payload for a shop search: a count and a list of ShopDataObject entries, both null
 * until their setters run.
 */
package cyvolor.com.taobao.search.api.getShopList;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

import unnamed.ShopDataObject;

public class ComTaobaoSearchApiGetShopListResponseData implements IMTOPDataObject {
	/**
	 * Kept as a String, so callers parse it and handle null themselves.
	 */
	private String num;
	private List<ShopDataObject> list;

	public String getNum() {
		return num;
	}
	public void setNum(String num) {
		this.num = num;
	}
	public List<ShopDataObject> getList() {
		return list;
	}
	public void setList(List<ShopDataObject> list) {
		this.list = list;
	}
}
