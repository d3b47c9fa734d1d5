/*
 * Typed response envelope for the favorites call; getData narrows the base return type and stays
 * null until setData runs.
 */
package cyvolor.com.taobao.wap.rest2.fav;

import android.taobao.apirequest.BaseOutDo;

public class ComTaobaoWapRest2FavResponse extends BaseOutDo {
	private ComTaobaoWapRest2FavResponseData data;

	@Override
	public ComTaobaoWapRest2FavResponseData getData() {
		return this.data;
	}

	public void setData(ComTaobaoWapRest2FavResponseData data) {
		this.data = data;
	}
}
