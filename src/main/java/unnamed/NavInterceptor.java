/*
 * Each isMatched call installs fresh NavAction instances. doIntent therefore runs one NavAction
 * and, if that returns false, a second one as the failure action.
 */
package unnamed;

import com.taobao.apad.core.router.actions.NavAction;

/**
 * 总是匹配，成功和失败都交给NavAction处理
 *
 */
public class NavInterceptor extends ActionInterceptor {



    @Override
    public boolean isMatched(NavigationRequest intent) {

        setSuccessAction(new NavAction());
        setFailureAction(new NavAction());

        return true;
    }
}
