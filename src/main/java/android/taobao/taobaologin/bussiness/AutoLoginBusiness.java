/*
 * Sends an auto-login call through the base class pipeline. The setters fill one shared request
 * object with token, top token, app key and time. ComTaobaoClientSysAutoLoginR then starts it with
 * request type 2, so the result is posted on the base class bus tagged with that type.
 */
package android.taobao.taobaologin.bussiness;

import android.app.Application;
import android.taobao.apirequest.ApiCacheGroup;
import android.taobao.apirequest.ApiID;
import android.taobao.apirequest.ApiProperty;
import android.taobao.taobaologin.cyvolor.ComTaobaoClientSysAutoLoginRequest;
import android.taobao.taobaologin.cyvolor.ComTaobaoClientSysAutoLoginResponse;

public class AutoLoginBusiness extends BaseLoginBusiness
{

    public AutoLoginBusiness(Application app)
    {
        super(app);

        this.request = new ComTaobaoClientSysAutoLoginRequest();

    }

    public void setApiCacheGroup(ApiCacheGroup group)
    {
        mApiCacheGroup = group;

    }

    /**
     * Returns null and starts nothing when request is null; otherwise returns the ApiID that
     * cancelRequest, retryRequest and getRequestStatus accept.
     */
    public ApiID ComTaobaoClientSysAutoLoginR(ComTaobaoClientSysAutoLoginRequest request, Class<?> pkClass, Object context)
    {
        ApiID apiId = null;
        if (request != null)
        {

            ApiProperty properties = null;
            // With no cache group attached, properties stays null and is passed on as null.
            if (null != mApiCacheGroup)
            {
                properties = new ApiProperty();
                properties.setCachePolicy(8);
                properties.setCacheKey(mApiCacheGroup.getGroupKey());
                mApiCacheGroup.addApiCache(mApiCacheGroup.getGroupKey());
            }

            apiId = startRequest(BASE_URL, properties, context, 2, request, pkClass, ExecuteMode.PARALLEL);
        }
        return apiId;
    }

    /**
     * Sends the field request with ComTaobaoClientSysAutoLoginResponse as the reply class, so call
     * the setters before this.
     */
    public ApiID ComTaobaoClientSysAutoLoginR(Object context)
    {
        return ComTaobaoClientSysAutoLoginR(request, ComTaobaoClientSysAutoLoginResponse.class, context);
    }

    public void setToken(String token)
    {
        request.setToken(token);
    }

    public void setTopToken(String topToken)
    {

        request.setTopToken(topToken);
    }

    public void setAppKey(String appKey)
    {

        request.setAppKey(appKey);
    }

    public String getAppKey()
    {
        return request.getAppKey();
    }

    public void setTime(String time)
    {

        request.setTIME(time);
    }

    /**
     * Built once in the constructor and reused, so values set for one call carry over to the next.
     */
    private ComTaobaoClientSysAutoLoginRequest request;


    private ApiCacheGroup mApiCacheGroup;

}
