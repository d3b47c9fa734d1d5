/*
 * Sends a login call built from one request object. Setters fill it with username, password, check
 * code and its id, tokens, app key, time and cookie and SSO flags. ComTaobaoClientSysLoginR starts
 * the call through the base class with request type 1, optionally cached under an attached
 * ApiCacheGroup key. The result is posted on the base class bus tagged with that type.
 */
package android.taobao.taobaologin.bussiness;

import android.app.Application;
import android.taobao.apirequest.ApiCacheGroup;
import android.taobao.apirequest.ApiID;
import android.taobao.apirequest.ApiProperty;
import android.taobao.taobaologin.cyvolor.ComTaobaoClientSysLoginRequest;
import android.taobao.taobaologin.cyvolor.ComTaobaoClientSysLoginResponse;

public class SysLoginBusiness extends BaseLoginBusiness
{

    public SysLoginBusiness(Application app)
    {
        super(app);

        this.request = new ComTaobaoClientSysLoginRequest();

    }

    public void setApiCacheGroup(ApiCacheGroup group)
    {
        mApiCacheGroup = group;

    }

    /**
     * Returns null and starts nothing for a null request. The returned ApiID is what
     * cancelRequest, retryRequest and getRequestStatus take.
     */
    public ApiID ComTaobaoClientSysLoginR(ComTaobaoClientSysLoginRequest request, Class<?> pkClass, Object context)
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
            // The parameter request is sent, not the field; type 1 is carried in the
            // RequestContext into the posted BusinessTask.
            apiId = startRequest(BASE_URL, properties, context, 1, request, pkClass, ExecuteMode.PARALLEL);
        }
        return apiId;
    }

    /**
     * Sends the field request with ComTaobaoClientSysLoginResponse as the reply class, so fill it
     * through the setters first.
     */
    public ApiID ComTaobaoClientSysLoginR(Object context)
    {
        return ComTaobaoClientSysLoginR(request, ComTaobaoClientSysLoginResponse.class, context);
    }

    public void setTime(String time)
    {

        request.setTIME(time);
    }

    public void setNeedCookie(boolean needCookie)
    {

        request.setNeedCookie(needCookie);
    }

    public void setUsername(String username)
    {

        request.setUsername(username);
    }

    public void setNeedSSOToken(boolean needSSoToken)
    {

        request.setNeedSSOToken(needSSoToken);
    }

    public void setCheckCode(String checkCode)
    {

        request.setCheckCode(checkCode);
    }

    public void setToken(String token)
    {

        request.setToken(token);
    }

    public void setTopToken(String topToken)
    {

        request.setTopToken(topToken);
    }

    public void setCheckCodeId(String checkCodeId)
    {

        request.setCheckCodeId(checkCodeId);
    }

    public void setPassword(String password)
    {

        request.setPassword(password);
    }

    public void setAppKey(String appKey)
    {

        request.setAppKey(appKey);
    }

    public String getAppKey()
    {
        return request.getAppKey();
    }

    /**
     * Created in the constructor and never replaced, so fields such as password stay set between
     * sends until overwritten.
     */
    private ComTaobaoClientSysLoginRequest request;

    private ApiCacheGroup mApiCacheGroup;

}
