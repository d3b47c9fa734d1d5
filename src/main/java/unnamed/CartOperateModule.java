/*
 * Sends cart operations to the server. Each public method builds one request and hands it to send:
 * most requests come from CartBusiness builders, while SKU update and item check carry the submit
 * module's JSON as p. send runs the request through RemoteBusiness with the app's ttid and the
 * caller's listener, so results arrive on that listener. addBag and getRecommendItems, as well as
 * any null request, answer at once with onSystemError(0, null, context). setSubmitModule has to be
 * called before updateCartSKUs or checkCartItems, or those requests go out with a null p.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.taobao.apad.business.CartBusiness;
import com.taobao.apad.core.APadApplication;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;
import com.taobao.wireless.trade.mcart.sdk.co.mtop.MtopTradeCheckCartItemRequest;

import java.util.HashMap;
import java.util.List;

import cyvolor.mtop.trade.queryBagList.MtopTradeQueryBagListRequest;
import cyvolor.mtop.trade.updateCartSku.MtopTradeUpdateCartSkuRequest;

/**
 * 购物车的远程操作：用提交模块打包组件，发出请求，结果交给listener
 */
public class CartOperateModule {
    private SubmitModule submitModule;

    /**
     * Without it, submitData returns null for every operation.
     */
    void setSubmitModule(SubmitModule submitModule) {
        this.submitModule = submitModule;
    }

    public void queryCartswWithParam(CartRequestParams cartRequestParams, CartQueryParams cartQueryParams,
            IRemoteBaseListener listener, Context context, String cartType) {
        // Only the code from cartRequestParams goes into the query request.
        MtopTradeQueryBagListRequest request = CartBusiness.buildQueryBagRequest(cartRequestParams.getCode());
        send(request, listener, context);
    }

    public void updateCartSKUs(CartRequestParams cartRequestParams, List<CartComponent> components,
            IRemoteBaseListener listener, Context context, String cartType) {
        MtopTradeUpdateCartSkuRequest request = new MtopTradeUpdateCartSkuRequest();
        request.setExtStatus(cartRequestParams.getCode());
        // The given components are packed by the submit module for the UPDATE_SKU operation and
        // sent as one JSON string.
        request.setP(submitData(components, CartOperation.UPDATE_SKU));
        send(request, listener, context);
    }

    public void updateCartQuantities(CartRequestParams cartRequestParams, List<CartComponent> components,
            IRemoteBaseListener listener, Context context, String cartType) {
        // 旧数量不可知时按0上送
        send(CartBusiness.buildUpdateBagCountRequest(cartRequestParams.getCode(), components, 0), listener, context);
    }

    public void addFavorites(CartRequestParams cartRequestParams, List<CartComponent> components,
            IRemoteBaseListener listener, Context context, String cartType) {
        send(CartBusiness.buildBagToFavorRequest(cartRequestParams.getCode(), components), listener, context);
    }

    /**
     * 按活动加购没有可用的接口，直接按系统错误回调
     */
    public void addBag(String actionType, String settlement, long sellerId, String activityValue,
            IRemoteBaseListener listener, Context context, String activityId) {
        if (listener != null) {
            listener.onSystemError(0, null, context);
        }
    }

    public void deleteCarts(CartRequestParams cartRequestParams, List<CartComponent> components,
            IRemoteBaseListener listener, Context context, String cartType) {
        // The final false is the only difference from deleteInvalidItemCarts, which passes true.
        send(CartBusiness.buildDelBagRequest(cartRequestParams.getCode(), components, false), listener, context);
    }

    public void deleteInvalidItemCarts(CartRequestParams cartRequestParams, List<CartComponent> components,
            IRemoteBaseListener listener, Context context, String cartType) {
        send(CartBusiness.buildDelBagRequest(cartRequestParams.getCode(), components, true), listener, context);
    }

    public void checkCartItems(CartRequestParams cartRequestParams, List<CartComponent> components,
            IRemoteBaseListener listener, Context context, String cartType) {
        MtopTradeCheckCartItemRequest request = new MtopTradeCheckCartItemRequest();
        request.setExtStatus(cartRequestParams.getCode());
        // Same packing as updateCartSKUs, but with the CHECK operation.
        request.setP(submitData(components, CartOperation.CHECK));
        send(request, listener, context);
    }

    /**
     * 选中的有效宝贝的购物车id，逗号分隔
     */
    public String buyCartIds() {
        // A comma goes only between ids: cart ids 11 and 12 give "11,12", one item gives "11", and
        // none gives an empty string.
        StringBuilder ids = new StringBuilder();
        List<ItemComponent2> items = CartManager.getInstance().getAllCheckedValidItemComponents();
        if (items != null) {
            for (ItemComponent2 item : items) {
                if (ids.length() > 0) {
                    ids.append(',');
                }
                ids.append(item.getCartId());
            }
        }
        return ids.toString();
    }

    /**
     * 凑单推荐没有可用的接口，直接按系统错误回调
     */
    public void getRecommendItems(Long currentPrice, HashMap<String, String> bizParamsMap,
            IRemoteBaseListener listener, Context context, String cartType) {
        if (listener != null) {
            listener.onSystemError(0, null, context);
        }
    }

    private String submitData(List<CartComponent> components, CartOperation operation) {
        // null without a submit module; otherwise the generated request data serialized by
        // fastjson.
        return submitModule == null ? null
                : JSONObject.toJSONString(submitModule.generateAsyncRequestData(components, operation));
    }

    private void send(Object request, IRemoteBaseListener listener, Context context) {
        // A null request never reaches the network; the listener, if any, gets the same system
        // error used for unsupported operations.
        if (request == null) {
            if (listener != null) {
                listener.onSystemError(0, null, context);
            }
            return;
        }
        // The listener is registered before startRequest so it is attached when the request
        // begins.
        RemoteBusiness.build(request, APadApplication.me().getSettings().getTtid()).registeListener(listener)
                .startRequest();
    }
}
