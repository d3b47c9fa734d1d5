/*
 * Fills BaseBusiness's hooks with a PromotionConnHelper connector and parameters holding the
 * seller id or shop id plus a fixed count. The base class handles caching, the busy check and
 * listener callbacks, and caches results under keys ending in "PromotionBusiness".
 */
package com.taobao.business.shop;

import android.app.Application;
import android.taobao.common.i.DLConnectorHelper;
import android.taobao.util.Parameter;
import android.text.TextUtils;

import com.taobao.business.shop.protocol.PromotionConnHelper;

public class PromotionBusiness extends BaseBusiness {
    public PromotionBusiness(Application context, String sellerid) {
        super(context, sellerid);
    }
    public PromotionBusiness(Application context, String sellerid,String shopId) {
        super(context, sellerid,shopId);
    }
    @Override
    protected DLConnectorHelper createConnectHelp() {
    	DLConnectorHelper apidlhelp = new PromotionConnHelper();
        return apidlhelp;
    }

    @Override
    protected Parameter createParam() {
        Parameter param = new Parameter();
        if(!TextUtils.isEmpty(mSellerId)){
        	param.putParam("sellerId", mSellerId);
        }
        else{
        	// Unlike CategoryBusiness, an empty shop id is left out, so with neither id set the
        	// request carries only count.
        	if(!TextUtils.isEmpty(mShopId)){
        		param.putParam("shopId", mShopId);
        	}
        }
        //这里默认只返回4份活动
        param.putParam("count", "4");
        return param;
    }
}
