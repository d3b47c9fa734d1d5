/*
 * Supplies request signatures by passing the parameter map and the login manager's app key to
 * SecurityManager's getSign, with a fixed first argument of 0.
 */
package unnamed;

import android.taobao.apirequest.SecurityManager;
import android.taobao.common.i.ISign;

import java.util.AbstractMap;

class SecuritySignProvider implements ISign {

    private final TaobaoLoginManager client;

    SecuritySignProvider(TaobaoLoginManager client) {
        this.client = client;
    }

    @Override
    public String getSign(AbstractMap<String, String> params) {
        return SecurityManager.getInstance().getSign(0,
                params, client.appKey);
    }

}
