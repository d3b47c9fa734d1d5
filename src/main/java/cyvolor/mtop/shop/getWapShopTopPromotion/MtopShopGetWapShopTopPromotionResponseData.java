package cyvolor.mtop.shop.getWapShopTopPromotion;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

import unnamed.PromotionItem;

/**
 * resultList stays null, not empty, until it is set. Check for null before iterating.
 */
public class MtopShopGetWapShopTopPromotionResponseData implements IMTOPDataObject {
	private List<PromotionItem> resultList;

	public List<PromotionItem> getResultList() {
		return resultList;
	}
	public void setResultList(List<PromotionItem> resultList) {
		this.resultList = resultList;
	}
}
