/*
 * Holds one shop search result as public strings filled by ShopSearchConnHelper.syncPaser. A field
 * stays null when its JSON key is absent.
 */
package com.taobao.business.search.dataobject;

import com.veltara.common.dataobject.ItemDataObject;

public class ShopSearchDataObject extends ItemDataObject {
	public String title = null;
	public String picurl = null;
	public String area = null;
	public String credit = null;
	public String mainBus = null;
	public String suid = null;
	public String auctionSearch = null;
	public String isb=null;
}
