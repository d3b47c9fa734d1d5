/*
 * Fills BaseBusiness's two hooks with a CatInfoConnHelper connector and a single id parameter, so
 * the base class's cached, one-at-a-time request flow applies unchanged. Its results are cached
 * under keys ending in "CategoryBusiness".
 */
package com.taobao.business.shop;

import android.app.Application;
import android.taobao.common.i.DLConnectorHelper;
import android.taobao.util.Parameter;
import android.text.TextUtils;

import com.taobao.business.shop.protocol.CatInfoConnHelper;

public class CategoryBusiness extends BaseBusiness {

    public CategoryBusiness(Application context, String sellerid) {
        super(context, sellerid);
    }
    
    public CategoryBusiness(Application context, String sellerid,String shopId){
    	super(context, sellerid,shopId);
    }

    @Override
    protected DLConnectorHelper createConnectHelp() {
    	DLConnectorHelper apidlhelp = new CatInfoConnHelper();
        return apidlhelp;
    }

    @Override
    protected Parameter createParam() {
        Parameter param = new Parameter();
        // When the seller id is empty, shopId is sent even if it is null, as with the two-argument
        // constructor.
        if(!TextUtils.isEmpty(mSellerId)){
        	param.putParam("sellerId", mSellerId);
        }
        else{
        	param.putParam("shopId", mShopId);
        }

        return param;
    }
}
