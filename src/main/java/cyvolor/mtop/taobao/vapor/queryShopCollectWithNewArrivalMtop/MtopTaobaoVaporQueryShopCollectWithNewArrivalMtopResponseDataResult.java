/*
 * Result body for the shop-collection reply: a total count kept as text and a list of
 * FavoriteShopData entries.
 */
package cyvolor.mtop.taobao.vapor.queryShopCollectWithNewArrivalMtop;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

import unnamed.FavoriteShopData;

public class MtopTaobaoVaporQueryShopCollectWithNewArrivalMtopResponseDataResult implements IMTOPDataObject {
	/**
	 * A string, not a number, so it needs parsing before arithmetic, and nothing here ties it to
	 * the size of the list.
	 */
	private String totalCount;
	private List<FavoriteShopData> result;

	public String getTotalCount() {
		return totalCount;
	}
	public void setTotalCount(String totalCount) {
		this.totalCount = totalCount;
	}
	public List<FavoriteShopData> getResult() {
		return result;
	}
	public void setResult(List<FavoriteShopData> result) {
		this.result = result;
	}
}
