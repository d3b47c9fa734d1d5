/*
 * Wraps the loadStartPic reply: getData returns the typed start-picture data set by setData, or
 * null if none was set.
 */
package cyvolor.mtop.taobao.wireless.homepage.pad.loadStartPic;

import android.taobao.apirequest.BaseOutDo;

public class MtopTaobaoWirelessHomepagePadLoadStartPicResponse extends BaseOutDo {
	private MtopTaobaoWirelessHomepagePadLoadStartPicResponseData data;

	@Override
	public MtopTaobaoWirelessHomepagePadLoadStartPicResponseData getData() {
		return data;
	}

	public void setData(MtopTaobaoWirelessHomepagePadLoadStartPicResponseData data) {
		this.data = data;
	}
}
