/*
 * Supplies the showcase request to BaseBusiness: ShowCaseConnHelper as the connection helper and a
 * parameter set keyed by sellerId, or by shopId when sellerId is empty.
 */
package com.taobao.business.shop;

import android.app.Application;
import android.taobao.common.i.DLConnectorHelper;
import android.taobao.util.Parameter;
import android.text.TextUtils;

import com.taobao.business.shop.protocol.ShowCaseConnHelper;

public class ShowCaseBusiness extends BaseBusiness{

	public ShowCaseBusiness(Application context,String sellerId) {
		super(context, sellerId);
	}
	
	public ShowCaseBusiness(Application context,String sellerId,String shopId){
		super(context, sellerId,shopId);
	}
	
	@Override
	protected DLConnectorHelper createConnectHelp() {
		return new ShowCaseConnHelper();
	}
	
	@Override
	protected Parameter createParam() {
		Parameter param = new Parameter();
		// Same selection rule as ShopInfoBusiness: a non-empty sellerId means shopId is not sent
		// at all.
		if(!TextUtils.isEmpty(mSellerId)){
			param.putParam("sellerId", mSellerId);
		}else{
			param.putParam("shopId", mShopId);
		}
		return param;
	}

}
