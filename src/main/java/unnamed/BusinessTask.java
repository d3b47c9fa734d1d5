/*
 * Carries one finished request with its API id, business type, context and result; all fields are
 * final and set once, so none can be reassigned after the task is posted.
 */
package unnamed;

import android.taobao.apirequest.ApiID;
import android.taobao.apirequest.ApiResult;

/**
 * 登录类接口返回后投递到事件总线上的一次请求结果
 */
public class BusinessTask {
    public final Object request;
    public final ApiID apiId;
    public final int businessType;
    public final Object context;
    public final ApiResult result;

    public BusinessTask(Object request, ApiID apiId, int businessType, Object context, ApiResult result) {
        this.request = request;
        this.apiId = apiId;
        this.businessType = businessType;
        this.context = context;
        this.result = result;
    }
}
