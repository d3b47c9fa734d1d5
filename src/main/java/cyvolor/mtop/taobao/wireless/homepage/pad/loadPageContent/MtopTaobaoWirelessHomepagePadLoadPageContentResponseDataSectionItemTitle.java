/*
 * One key/value description pair in a section item's title list.
 */
package cyvolor.mtop.taobao.wireless.homepage.pad.loadPageContent;

import android.taobao.common.i.IMTOPDataObject;

public class MtopTaobaoWirelessHomepagePadLoadPageContentResponseDataSectionItemTitle implements IMTOPDataObject {
	public String keyDesc = null;
	public String valueDesc = null;
}
