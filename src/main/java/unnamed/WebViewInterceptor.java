/*
 * Matches a request when the WindVane URL interceptor maps its URI to a positive code. It then
 * loads the route action class named after that code by reflection and makes it the success
 * action. Before that it merges extra URI info, the original URI and the parsed parameters into
 * the request's args, and after loading the class it posts a UrlEvent.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.taobao.util.TaoLog;
import android.taobao.windvane.urlintercept.WVURLInterceptData;
import android.taobao.windvane.urlintercept.WVURLIntercepterDefault;

import com.taobao.apad.core.APadApplication;
import com.taobao.apad.core.router.actions.Action100;

public class WebViewInterceptor extends ActionInterceptor {
    /**
     * Static, so every instance shares the one parser that the first constructor creates.
     */
    private static WVURLIntercepterDefault interceptor = null;


    public WebViewInterceptor(Context context) {
        if (interceptor == null) {
            interceptor = new WVURLIntercepterDefault();
        }

    }



    @Override
    public boolean isMatched(NavigationRequest intent) {

        String uri =intent.getUri();
        WVURLInterceptData.URLInfo val = null;
        // A URI that passes the enforce-pass rule is never matched, so doIntent runs the failure
        // action for it.
        if (UrlUtils.isMatchEnforcePassRule(uri)) {
            return false;
        }

        Bundle args = UrlUtils.parserExtraInfo(uri);

        try {
            val = interceptor.parse(uri);
        } catch (Exception e) {
            TaoLog.Loge("TBInterceptor", "isMatched():parseURL(url) error," + e.toString());
            return false;
        }
        if (val == null || val.code <= 0) {
            return false;
        } else {
            //关闭某拦截器
            if (closeCode != 0 && val.code == closeCode) {
                closeCode = 0;
                return false;
            }
        }

        intent.setUrlRule(val.rule);
        Bundle args2 = intent.getArgs();
        if (args2 == null) {
            args2 = new Bundle();
        }

        // Later puts win for equal keys: parsed params override intent_url, which in turn
        // overrides the extra URI info and any existing args.
        args2.putAll(args);
        args2.putString("intent_url", uri);
        args2.putAll(UrlUtils.map2Bundle(val.params));
        intent.setArgs(args2);

        // Strips the simple name from Action100's full class name, which leaves its package with
        // the trailing dot; code 1201 then gives com.taobao.apad.core.router.actions.Action1201.
        String aPackage = Action100.class.getName().replace("Action100", "");
        String className = aPackage + "Action" + val.code;


        try {
            Class reflectClass = Class.forName(className);
            // A current success action of the same class is kept rather than recreated.
            if (null == getSuccessAction() || (null != getSuccessAction() && reflectClass != getSuccessAction().getClass())) {
                setSuccessAction((RouteAction) reflectClass.newInstance());
            }
            UrlEvent event = new UrlEvent();
            event.setUrl(uri);
            APadApplication.me().postEvent(event);
            return true;
        } catch (ClassNotFoundException e) {
            TaoLog.Loge("TBInterceptor", "isMatched():" + e.toString());
        } catch (InstantiationException e) {
            TaoLog.Loge("TBInterceptor", "isMatched():" + e.toString());
        } catch (IllegalAccessException e) {
            TaoLog.Loge("TBInterceptor", "isMatched():" + e.toString());
        } catch (Exception e) {
            TaoLog.Loge("TBInterceptor", "isMatched():" + e.toString());
        }


        // Any reflection failure ends here, so the request counts as unmatched even though its
        // args and url rule were already updated.
        return false;
    }
}
