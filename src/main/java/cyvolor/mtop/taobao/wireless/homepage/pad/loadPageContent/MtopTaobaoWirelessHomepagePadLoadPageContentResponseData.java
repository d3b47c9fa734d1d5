/*
 * Top level of the page-content reply, with interval and timeStamp kept as strings and a section
 * list that starts empty rather than null, so iterating a fresh object does nothing.
 */
package cyvolor.mtop.taobao.wireless.homepage.pad.loadPageContent;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaobaoWirelessHomepagePadLoadPageContentResponseData implements IMTOPDataObject {
	public Object aPadContent = null;
	public String interval = null;
	public String timeStamp = null;
	public List<MtopTaobaoWirelessHomepagePadLoadPageContentResponseDataSection> section = new ArrayList<MtopTaobaoWirelessHomepagePadLoadPageContentResponseDataSection>();
}
