/*
 * Typed response envelope for the category-and-tag favorites call; getData narrows the base class
 * return type and yields null until setData is called.
 */
package cyvolor.com.taobao.wap.rest2.fav;

import android.taobao.apirequest.BaseOutDo;

public class ComTaobaoWapRest2Fav4CateAndTagResponse extends BaseOutDo {
	private ComTaobaoWapRest2Fav4CateAndTagResponseData data;

	@Override
	public ComTaobaoWapRest2Fav4CateAndTagResponseData getData() {
		return this.data;
	}

	public void setData(ComTaobaoWapRest2Fav4CateAndTagResponseData data) {
		this.data = data;
	}
}
