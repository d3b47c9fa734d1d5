/*
 * Typed response holder: getData is overridden to return the DeleteCollectResult set through
 * setData, or null if setData was never called.
 */
package cyvolor.com.taobao.favorite.api.deleteCollect;

import android.taobao.apirequest.BaseOutDo;

import unnamed.DeleteCollectResult;

public class ComTaobaoFavoriteApiDeleteCollectResponse extends BaseOutDo {

	private DeleteCollectResult data;

	@Override
	public DeleteCollectResult getData() {
		return this.data;
	}

	public void setData(DeleteCollectResult data) {
		this.data = data;
	}

}
