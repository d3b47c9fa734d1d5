/*
 * Typed response holder whose getData override returns an EmptyResult, null until setData is
 * called.
 */
package cyvolor.com.taobao.favorite.api.addCollect;

import android.taobao.apirequest.BaseOutDo;

import unnamed.EmptyResult;

public class ComTaobaoFavoriteApiAddCollectResponse extends BaseOutDo {

	private EmptyResult data;

	@Override
	public EmptyResult getData() {
		return this.data;
	}

	public void setData(EmptyResult data) {
		this.data = data;
	}

}
