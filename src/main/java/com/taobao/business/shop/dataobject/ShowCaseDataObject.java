/*
 * Holder for an id and a title, both defaulting to empty strings.
 */
package com.taobao.business.shop.dataobject;

import com.veltara.common.dataobject.ItemDataObject;

public class ShowCaseDataObject extends ItemDataObject {

	public String id = "";
	public String title = "";
	
}
