/*
 * Wraps a paged ListDataLogic for shop goods lists, with the mode choosing the connector:
 * showcase, enumerated item ids, or search for DATA_NORMAL and any other value. query checks the
 * caller's parameter map for the current mode, then resets the list and loads the first page;
 * items are read back by position through getItem. The mode checks can modify the caller's map by
 * copying uid into sellerId, and in showcase mode they pass the split ids to the data logic's
 * parameter builder. destroy releases the data logic, after which getItem returns null and query
 * does nothing.
 */
package com.taobao.business.shop;

import android.app.Application;
import com.veltara.common.dataobject.ItemDataObject;
import android.taobao.common.i.DLConnectorHelper;
import android.taobao.datalogic.IdPageParamBuilder;
import android.taobao.datalogic.ListDataLogic;
import android.taobao.datalogic.ListDataSource;
import android.taobao.imagebinder.ImagePoolBinder;
import android.taobao.util.Parameter;
import android.taobao.util.TaoLog;
import android.text.TextUtils;

import com.taobao.business.shop.protocol.ShopGoodSearch2ConnHelper;
import com.taobao.business.shop.protocol.ShopGoodSearchConnHelper;
import com.taobao.business.shop.protocol.ShowCaseGoodConnHelper;

import java.util.Map;

public class GoodsBusiness {
    /**
     * Modes chosen at construction; they decide both the connector and the checks in paramCheck.
     */
    public static final int DATA_NORMAL = 1;  //普通数据逻辑对象
    public static final int DATA_CASE = 2;   //橱窗
    public static final int DATA_ENUM = 3; //可枚举的数据

    private int mMode;
    private ListDataLogic mDataLogic;
    private Application mContext;

    private static final String TAG = "Shop.GoodsBusiness";
    //  ====  参数构建使用 ====
    public static final String REQ_SELLER_ID = "uid";
    public static final String REQ_SHOP_ID = "shopId";
    public static final String REQ_KEYWORD = "q";
    public static final String REQ_PIC_SIZE = "picSize";
    public static final String REQ_ORDER_BY = "sort";

    public static final String REQ_ITEMIDS = "itemIds";
    public static final String REQ_CASEIDS = "showcaseId";

    public static final String REQ_CATID = "catId";
    public static final String REQ_ADD_TITLE = "addTitle";
    public static final String REQ_START_PRICE = "startPrice";
    public static final String REQ_END_PRICE = "endPrice";
    public static final String REQ_PROMOTION = "isPromotion";
    public static final String REQ_ORDER_PARAM_COEFP = "coefp";

    public static final String REQ_ORDER_PARAM_BID = "bid";
    public static final String REQ_ORDER_PARAM_BID_UN = "_bid";

    public static final String REQ_ORDER_PARAM_HOTSELL = "hotsell";
    public static final String REQ_ORDER_PARAM_NEWSTARTS = "oldstarts";


    public GoodsBusiness(Application context) {
        this(context, DATA_NORMAL);
    }

    public GoodsBusiness(Application context, int mode) {
        mContext = context;
        mMode = mode;
        // An unknown mode still builds the search connector, but paramCheck's default branch
        // rejects it, so query never loads anything.
        switch (mode) {
            case DATA_CASE:
                mDataLogic = initDataLogic(new ShowCaseGoodConnHelper(), 3);
                break;
            case DATA_ENUM:
                mDataLogic = initDataLogic(new ShopGoodSearch2ConnHelper());
                break;
            case DATA_NORMAL:
            default:
                mDataLogic = initDataLogic(new ShopGoodSearchConnHelper());
                break;

        }
    }

    private ListDataLogic initDataLogic(DLConnectorHelper helper) {
        return initDataLogic(helper, 2);
    }

    /**
     * Each data logic gets its own data source and image binder under the pool name "shopgoods".
     */
    private ListDataLogic initDataLogic(DLConnectorHelper helper, int templateType) {
        ListDataSource ds = new ListDataSource(helper, mContext);
        ImagePoolBinder binder = new ImagePoolBinder(0, "shopgoods", mContext, 1, 0);
        ListDataLogic dataLogic = new ListDataLogic(null, ds, templateType, binder);
        return dataLogic;
    }

    public ListDataLogic getDataLogic() {
        return mDataLogic;
    }


    /**
     * 初始化参数
     * 参数的构建
     * 1.必须要包括： REQ_SELLER_ID 或者 REQ_SHOP_ID
     */
    public void query(Map<String, String> paramMap) {
        // A null map or a failed check is ignored silently and the current list stays as it is.
        if (paramMap != null && paramCheck(paramMap)) {
            Parameter param = new Parameter();
            param.putParam(paramMap);
            //请求方式有两种，一种是具备初始页码，翻页加1(大部分)，比如search，@另一种是有ids方式来记录页码(橱窗)
            ListDataLogic ds = this.getDataLogic();
            if (ds != null) {
            	// Old images are flushed and the pages cleared before the new parameters are set,
            	// so nextPage fetches page one with only these parameters.
            	ds.flushImg2Cache();
                ds.clear();
                ds.setParam(param);
                ds.nextPage();
            }
        }
    }

    private boolean paramCheck(Map<String, String> paramMap) {
        boolean result = true;

        String sellerid = paramMap.get(REQ_SELLER_ID);
        String shopId = paramMap.get(REQ_SHOP_ID);
        if ((TextUtils.isEmpty(sellerid)) && (TextUtils.isEmpty(shopId))) {
            result = false;
            TaoLog.Loge(TAG, "Miss sellerid or shopid");
        } else {
            switch (mMode) {
                case DATA_NORMAL:
                    break;
                case DATA_CASE:
                    // Example: {"uid":"5","showcaseId":"a,b"} gains sellerId=5, and the builder
                    // receives the ids ["a","b"]. When only shopId is given, it is written back
                    // under the same key.
                    if (!TextUtils.isEmpty(sellerid)) {
                        paramMap.put("sellerId", sellerid);
                    } else if (!TextUtils.isEmpty(shopId)) {
                        paramMap.put("shopId", shopId);
                    }

                    String showcaseId = paramMap.get(REQ_CASEIDS);
                    // Only a missing key fails; an empty showcaseId passes and splits into one
                    // empty id.
                    if (showcaseId == null) {
                        result = false;
                    } else {
                        String[] ids = showcaseId.split(",");
                        // The cast requires the showcase data logic to use an IdPageParamBuilder.
                        IdPageParamBuilder builder = (IdPageParamBuilder) mDataLogic.getParameterBuilder();
                        builder.setIds(ids);
                    }

                    break;
                case DATA_ENUM:
                    if (!TextUtils.isEmpty(sellerid)) {
                        paramMap.put("sellerId", sellerid);
                    } else if (!TextUtils.isEmpty(shopId)) {
                        paramMap.put("shopId", shopId);
                    }

                    String itemids = paramMap.get(REQ_ITEMIDS);
                    // Enum mode needs the itemIds key to be present, but its value is passed on
                    // unchecked.
                    if (itemids == null) {
                        result = false;
                    }
                    break;
                default:
                    result = false;
                    break;
            }
        }
        return result;
    }

    /**
     * Returns null once destroy has run; otherwise the position goes straight to the data logic.
     */
    public ItemDataObject getItem(int position) {
        ListDataLogic ds = this.getDataLogic();
        if (ds == null) {
            return null;
        } else {
            return ds.getItem(position);
        }
    }

    public void destroy() {
        // The null guard makes repeated destroy calls harmless.
        if (mDataLogic != null) {
            mDataLogic.destroy();
            mDataLogic = null;
        }
    }

    /**
     * Does nothing after destroy.
     */
    public void flushImg2Cache(){
    	if(mDataLogic != null){
    		mDataLogic.flushImg2Cache();
    	}
    }
}
