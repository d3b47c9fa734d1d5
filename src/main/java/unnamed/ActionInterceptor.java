/*
 * Base class for routing interceptors. A subclass decides in isMatched whether a NavigationRequest
 * applies, and doIntent then runs the success action or falls back to a failure action. isMatched
 * always runs first, so a subclass may install its success action there, as NavInterceptor and
 * WebViewInterceptor do.
 */
package unnamed;

import android.taobao.util.TaoLog;

import com.taobao.apad.core.router.actions.TBFailAction;

public abstract class ActionInterceptor {

    protected RouteAction successAction = null;
    protected RouteAction failureAction = null;


    /**
     * One-shot switch that subclasses read, where 0 means off. WebViewInterceptor treats a match
     * whose code equals this value as unmatched, then resets it to 0.
     */
    protected int closeCode = 0;


    /**
     * If the request matches but no success action is set, this returns true without running
     * anything. If the success action returns false, the failure action runs instead, or a new
     * TBFailAction when none is set. Any exception is logged and gives false.
     */
    public boolean doIntent(NavigationRequest intent) {

        boolean result = true;
        try {

            //拦截器匹配
            boolean isMatched = isMatched(intent);
            if (isMatched) {
                if (successAction != null) {
                    result = successAction.doAction(intent);
                    if (!result) {
                        result = failureAction != null ? failureAction.doAction(intent) :
                                new TBFailAction().doAction(intent);
                    }
                }

            } else {
                result = failureAction != null ? failureAction.doAction(intent) :
                        new TBFailAction().doAction(intent);
            }
        } catch (Exception e) {
            TaoLog.Loge(getClass().getSimpleName(), "doAction error:" + e.toString());
            result = false;
        }

        return result;
    }

    public abstract boolean isMatched(NavigationRequest intent);

    public void closeInterceptorByCode(int code) {
        closeCode = code;
    }


    protected RouteAction getSuccessAction() {
        return successAction;
    }

    public void setSuccessAction(RouteAction successAction) {
        this.successAction = successAction;
    }


    public void setFailureAction(RouteAction failureAction) {
        this.failureAction = failureAction;
    }
}
