/*
 * Wraps the add, delete, check and query calls for favourites, and builds paged list logic for
 * favourite goods and shops. The single-call methods forward their request to the inherited
 * asyncCall. The two build methods create a fav request, choose its method name and an optional
 * category or tag filter, then adjust the caller's XLogicSettings before calling
 * buildListDataLogic.
 */
package com.taobao.apad.business;

import com.veltara.datalogic.ListDataLogic;
import com.veltara.framework.XBusiness;
import com.veltara.framework.XLogicSettings;

import cyvolor.com.taobao.favorite.api.addCollect.ComTaobaoFavoriteApiAddCollectRequest;
import cyvolor.com.taobao.favorite.api.deleteCollect.ComTaobaoFavoriteApiDeleteCollectRequest;
import cyvolor.com.taobao.wap.rest2.fav.ComTaobaoWapRest2FavRequest;
import cyvolor.mtop.favorite.checkUserCollect.MtopFavoriteCheckUserCollectRequest;
import cyvolor.mtop.taobao.vapor.queryShopCollectWithNewArrivalMtop.MtopTaobaoVaporQueryShopCollectWithNewArrivalMtopRequest;

import mtopsdk.mtop.common.ApiID;

public class FavoriteBusiness extends XBusiness{
	
	public ApiID addCollect(ComTaobaoFavoriteApiAddCollectRequest request){
		return asyncCall(request);
	}
	
	public ApiID deleteCollect(ComTaobaoFavoriteApiDeleteCollectRequest request){
		return asyncCall(request);
	}
	
	public ApiID fav(ComTaobaoWapRest2FavRequest request){
		return asyncCall(request);
	}
	
	/**
	 * Sends the same request as the overload above, but also passes clazz on to asyncCall.
	 */
	public ApiID fav(ComTaobaoWapRest2FavRequest request, Class<?> clazz){
		return asyncCall(request, clazz);
	}
	
	public ApiID checkUserCollect(MtopFavoriteCheckUserCollectRequest check){
		return asyncCall(check);
	}
	
	public ListDataLogic buildFavGoodsListDataLogic(XLogicSettings settingsParam, String categoryId, int cateType, boolean isAll){
		ComTaobaoWapRest2FavRequest request = new ComTaobaoWapRest2FavRequest();
		request.setMethod("queryColGood");
		// With isAll true, no filter is set. Otherwise cateType 3 sends categoryId as cateId and 4
		// sends it as tag; for example, cateType 4 with id "x" sets only tag, and any other type
		// sends no filter.
		if(!isAll){
			if(cateType == 3){
				request.setCateId(categoryId);
			}
			if(cateType == 4){
				request.setTag(categoryId);
			}
		}

		// settings is the caller's own object, not a copy, so the forced page size of 15 and these
		// keys stay on it after return.
		XLogicSettings settings = settingsParam;
		settings.setPageSize(15);
		settings.setCurrentPageKey("currentPage");
		settings.setResultListKey("resultList");
		settings.setTotalNumKey("totalCount");
		
		return super.buildListDataLogic(request, settings);
	}
	
	public ListDataLogic buildFavShopsListDataLogic(XLogicSettings settingsParam, String categoryId, int cateType, boolean isAll){
		ComTaobaoWapRest2FavRequest request = new ComTaobaoWapRest2FavRequest();
		request.setMethod("queryColShop");
		if(!isAll){
			if(cateType == 3){
				request.setCateId(categoryId);
			}
			if(cateType == 4){
				request.setTag(categoryId);
			}
		}
		// Differs from the goods builder only in the method name, this needNew flag and a page
		// size of 10.
		request.setNeedNew(true);

		XLogicSettings settings = settingsParam;
		settings.setPageSize(10);
		settings.setCurrentPageKey("currentPage");
		settings.setResultListKey("resultList");
		settings.setTotalNumKey("totalCount");

		return super.buildListDataLogic(request, settings);
	}
	
	
	public ListDataLogic queryCollectedShopWithNewArrival(MtopTaobaoVaporQueryShopCollectWithNewArrivalMtopRequest request, XLogicSettings settings) {
		return super.buildListDataLogic(request, settings);
	}
	
}
