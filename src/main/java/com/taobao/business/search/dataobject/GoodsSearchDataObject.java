/*
 * Holds one goods search result as public strings filled by GoodsSearchConnectorHelper.syncPaser.
 * A field stays null when its JSON key is absent, except priceWithRate, which is always set.
 */
package com.taobao.business.search.dataobject;

import com.veltara.common.dataobject.ItemDataObject;

public class GoodsSearchDataObject extends ItemDataObject {
	public String title = null;
	public String price = null;
	public String picUrl = null;
	public String area = null;
	public String selled = null;
	public String credit = null;
	public String userType = null;
	public String itemId = null;
	public String nick = null;
	public String userId = null;
	public String priceWithRate = null;

}
