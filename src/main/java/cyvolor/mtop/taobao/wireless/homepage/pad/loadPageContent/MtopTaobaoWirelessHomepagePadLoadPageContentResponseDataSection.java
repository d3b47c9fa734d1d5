/*
 * One page section: a style string and its item list, which is null rather than empty until
 * assigned.
 */
package cyvolor.mtop.taobao.wireless.homepage.pad.loadPageContent;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaobaoWirelessHomepagePadLoadPageContentResponseDataSection implements IMTOPDataObject {
	public Object aPadContent = null;
	public String style = null;
	public List<MtopTaobaoWirelessHomepagePadLoadPageContentResponseDataSectionItem> items = null;
}
