/*
 * One image of a section item, pairing an image key with its URL.
 */
package cyvolor.mtop.taobao.wireless.homepage.pad.loadPageContent;

import android.taobao.common.i.IMTOPDataObject;

public class MtopTaobaoWirelessHomepagePadLoadPageContentResponseDataSectionItemImage implements IMTOPDataObject {
	public String imgKey = null;
	public String imgUrl = null;
}
