/*
 * Wraps the loadPageContent reply, returning through getData the typed page data that setData
 * stored, or null before that.
 */
package cyvolor.mtop.taobao.wireless.homepage.pad.loadPageContent;

import android.taobao.apirequest.BaseOutDo;

public class MtopTaobaoWirelessHomepagePadLoadPageContentResponse extends BaseOutDo {
	private MtopTaobaoWirelessHomepagePadLoadPageContentResponseData data;

	@Override
	public MtopTaobaoWirelessHomepagePadLoadPageContentResponseData getData() {
		return data;
	}

	public void setData(MtopTaobaoWirelessHomepagePadLoadPageContentResponseData data) {
		this.data = data;
	}
}
