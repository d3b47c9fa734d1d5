/*
 * Outer envelope for the shop-collection reply; its only content is the result object declared in
 * the same package.
 */
package cyvolor.mtop.taobao.vapor.queryShopCollectWithNewArrivalMtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaobaoVaporQueryShopCollectWithNewArrivalMtopResponseData implements IMTOPDataObject {
	/**
	 * Null until setResult runs, so callers should check it before reading the count or shop list.
	 */
	private MtopTaobaoVaporQueryShopCollectWithNewArrivalMtopResponseDataResult result;

	public MtopTaobaoVaporQueryShopCollectWithNewArrivalMtopResponseDataResult getResult() {
		return result;
	}
	public void setResult(MtopTaobaoVaporQueryShopCollectWithNewArrivalMtopResponseDataResult result) {
		this.result = result;
	}
}
