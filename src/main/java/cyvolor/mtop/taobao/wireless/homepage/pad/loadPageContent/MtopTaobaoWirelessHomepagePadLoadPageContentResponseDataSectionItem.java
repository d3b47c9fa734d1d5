/*
 * One entry in a section, with its business type and target URL plus title and image lists, both
 * null until assigned.
 */
package cyvolor.mtop.taobao.wireless.homepage.pad.loadPageContent;

import android.taobao.common.i.IMTOPDataObject;

import java.util.List;

public class MtopTaobaoWirelessHomepagePadLoadPageContentResponseDataSectionItem implements IMTOPDataObject {
	public Object apadContent = null;
	public String bizType = null;
	public String targetUrl = null;
	public List<MtopTaobaoWirelessHomepagePadLoadPageContentResponseDataSectionItemTitle> title = null;
	public List<MtopTaobaoWirelessHomepagePadLoadPageContentResponseDataSectionItemImage> imageUrl = null;
}
