/*
 * Gathers the calls behind a shop page. Most methods forward a typed request to the inherited
 * asyncCall and return its ApiID. Two methods return ListDataLogic from buildListDataLogic instead
 * and pass the caller's settings through untouched. No paging keys or page size are set here, so
 * whoever builds those settings supplies them.
 */
package com.taobao.apad.business;

import com.veltara.datalogic.ListDataLogic;
import com.veltara.framework.XBusiness;
import com.veltara.framework.XLogicSettings;
import com.veltara.framework.XRequest;

import cyvolor.com.taobao.search.api.getCatInfoInShop.ComTaobaoSearchApiGetCatInfoInShopRequest;
import cyvolor.mtop.shop.applyShopbonus.MtopShopApplyShopbonusRequest;
import cyvolor.mtop.shop.getSellerRate.MtopShopGetSellerRateRequest;
import cyvolor.mtop.shop.getShopBonus.MtopGetShopBonusRequest;
import cyvolor.mtop.shop.getShopCoupon.MtopGetShopCouponRequest;
import cyvolor.mtop.shop.getShopItemsByIds.MtopShopGetShopItemsByIdsRequest;
import cyvolor.mtop.shop.getShopShowCaseItem.MtopShopGetShopShowCaseItemRequest;
import cyvolor.mtop.shop.getWapShopInfo.MtopShopGetWapShopInfoRequest;
import cyvolor.mtop.shop.getWapShopShowCase.MtopShopGetWapShopShowCaseRequest;
import cyvolor.mtop.shop.getWapShopTopPromotion.MtopShopGetWapShopTopPromotionRequest;
import cyvolor.mtop.shop.queryShopBonus.MtopQueryShopBonusRequest;
import cyvolor.mtop.taobao.pageRenderService.getModuleData.MtopTaobaoPageRenderServiceGetModuleDataRequest;
import cyvolor.mtop.taobao.pageService.moduleData.MtopTaobaoPageServiceModuleDataRequest;

import mtopsdk.mtop.common.ApiID;

public class ShopBusiness extends XBusiness {

    public ApiID getShopInfo(MtopShopGetWapShopInfoRequest queryShopInfo) {
        return asyncCall(queryShopInfo);
    }

    public ApiID getShopInnerGoodsCatInfo(ComTaobaoSearchApiGetCatInfoInShopRequest getCategoryData) {
        return asyncCall(getCategoryData);
    }

    /**
     * Accepts any XRequest, not one shop request type, and passes the settings on unmodified.
     */
    public ListDataLogic getListDataLogic(XRequest request, XLogicSettings logicSettings) {
        return buildListDataLogic(request, logicSettings);
    }

    public ApiID getShopShowCase(MtopShopGetWapShopShowCaseRequest queryShopShowCaseInfo) {
        return asyncCall(queryShopShowCaseInfo);
    }

    /**
     * Overloads the XRequest version below by parameter list: this one takes settings and returns
     * paged list logic, while the other sends a single request.
     */
    public ListDataLogic getShopShowCaseItem(MtopShopGetShopShowCaseItemRequest queryShopShowCaseItemInfo, XLogicSettings logicSettings) {
        return buildListDataLogic(queryShopShowCaseItemInfo, logicSettings);
    }
    
    /**
     * Takes a general XRequest, so a showcase-item call made without settings resolves here and
     * goes through asyncCall.
     */
    public ApiID getShopShowCaseItem(XRequest request){
    	return asyncCall(request);
    }

    public ApiID getShopSellerRate(MtopShopGetSellerRateRequest queryShopSellerRateInfo) {
        return asyncCall(queryShopSellerRateInfo);
    }

    public ApiID getShopTopPromotion(MtopShopGetWapShopTopPromotionRequest queryShopTopPromotionInfo) {
        return asyncCall(queryShopTopPromotionInfo);
    }

    /**
     * applyShopBonus, queryShopBonus and getShopBonus each take a different request type and are
     * not chained in this class; the caller decides their order.
     */
    public ApiID applyShopBonus(MtopShopApplyShopbonusRequest shopbonus) {
        return asyncCall(shopbonus);
    }

    public ApiID getShopItemsByIds(MtopShopGetShopItemsByIdsRequest shopItemsByIds) {
        return asyncCall(shopItemsByIds);
    }

    public ApiID queryShopBonus(MtopQueryShopBonusRequest queryShopBonus) {
        return asyncCall(queryShopBonus);
    }

    public ApiID getShopBonus(MtopGetShopBonusRequest request) {
        return asyncCall(request);
    }

    
    public ApiID getShopCoupon(MtopGetShopCouponRequest request){
    	return asyncCall(request);
    }
	/**
	 * These are two page-module lookups, one through the page service and one through the
	 * page-render service; both forward the request unchanged.
	 */
	public ApiID getActCenterPageModuleData(MtopTaobaoPageServiceModuleDataRequest request) {
		return asyncCall(request);
	}
	
	public ApiID  getSkipPageModuleData(MtopTaobaoPageRenderServiceGetModuleDataRequest request) {
		return asyncCall(request);
	}
}
