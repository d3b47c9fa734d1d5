/*
 * Wraps the reply of the shop-collect query: getData overrides the base accessor with the typed
 * data object, which is null until setData stores one.
 */
package cyvolor.mtop.taobao.vapor.queryShopCollectWithNewArrivalMtop;

import android.taobao.apirequest.BaseOutDo;

public class MtopTaobaoVaporQueryShopCollectWithNewArrivalMtopResponse extends BaseOutDo {
	private MtopTaobaoVaporQueryShopCollectWithNewArrivalMtopResponseData data;

	@Override
	public MtopTaobaoVaporQueryShopCollectWithNewArrivalMtopResponseData getData() {
		return data;
	}

	public void setData(MtopTaobaoVaporQueryShopCollectWithNewArrivalMtopResponseData data) {
		this.data = data;
	}

}
