/*
 * One category or tag entry: an id, a display value, a count kept as text and a searchAll flag.
 */
package cyvolor.com.taobao.wap.rest2.fav;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ComTaobaoWapRest2Fav4CateAndTagResponseDataResult implements IMTOPDataObject {
	private String id;
	private String value;
	/**
	 * A String, so callers parse it and handle null.
	 */
	private String count;
	/**
	 * A primitive boolean that reads false until set.
	 */
	private boolean searchAll;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	public String getCount() {
		return count;
	}
	public void setCount(String count) {
		this.count = count;
	}
	public boolean isSearchAll() {
		return searchAll;
	}
	public void setSearchAll(boolean searchAll) {
		this.searchAll = searchAll;
	}
}
