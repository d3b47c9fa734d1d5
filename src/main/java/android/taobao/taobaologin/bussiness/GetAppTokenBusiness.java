/*
 * Requests an app token with a key set through setKey. The call is sent through the base class
 * pipeline with request type 0, and the result is posted on the base class bus tagged with that
 * type.
 */
package android.taobao.taobaologin.bussiness;

import android.app.Application;
import android.taobao.apirequest.ApiCacheGroup;
import android.taobao.apirequest.ApiID;
import android.taobao.apirequest.ApiProperty;
import android.taobao.taobaologin.cyvolor.ComTaobaoClientSysGetAppTokenRequest;
import android.taobao.taobaologin.cyvolor.ComTaobaoClientSysGetAppTokenResponse;

public class GetAppTokenBusiness extends BaseLoginBusiness
{

    public GetAppTokenBusiness(Application app)
    {
        super(app);

        this.request = new ComTaobaoClientSysGetAppTokenRequest();
    }

    public void setApiCacheGroup(ApiCacheGroup group)
    {
        mApiCacheGroup = group;

    }

    /**
     * Returns null without a request. Otherwise it attaches cache policy 8 with the group key, and
     * registers that key with the group, whenever a cache group is set.
     */
    public ApiID ComTaobaoClientSysGetAppTokenR(ComTaobaoClientSysGetAppTokenRequest request, Class<?> pkClass, Object context)
    {
        ApiID apiId = null;
        if (request != null)
        {

            ApiProperty properties = null;
            if (null != mApiCacheGroup)
            {
                properties = new ApiProperty();
                properties.setCachePolicy(8);
                properties.setCacheKey(mApiCacheGroup.getGroupKey());
                mApiCacheGroup.addApiCache(mApiCacheGroup.getGroupKey());
            }
            apiId = startRequest(BASE_URL, properties, context, 0, request, pkClass, ExecuteMode.PARALLEL);
        }
        return apiId;
    }

    /**
     * Sends the shared field request, so setKey must have been called first; the reply class is
     * ComTaobaoClientSysGetAppTokenResponse.
     */
    public ApiID ComTaobaoClientSysGetAppTokenR(Object context)
    {
        return ComTaobaoClientSysGetAppTokenR(request, ComTaobaoClientSysGetAppTokenResponse.class, context);
    }

    public void setKey(String key)
    {
        request.setKey(key);
    }

    private ComTaobaoClientSysGetAppTokenRequest request;
    private ApiCacheGroup mApiCacheGroup;

}
