/*
 * Looks up shop data for the host of a request's URI while a cancelable loading dialog is shown,
 * and can open a URI as a web page. The constructor registers three listener objects, each given
 * this handler. The static accessors let code outside the instance read the dialog and the current
 * request, and call the private routeToPage. One request object and one business object are reused
 * for every lookup, and currentIntent holds only the most recent request.
 */
package unnamed;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.taobao.apad.R;
import com.taobao.apad.activity.MainActivity;
import com.taobao.apad.business.ShopGetShopBusiness;
import com.taobao.apad.core.router.actions.TmallAction$1;
import com.taobao.apad.core.router.actions.TmallAction$2;
import com.taobao.apad.core.router.actions.TmallAction$3;
import com.taobao.apad.web.ui.WebFragment;

import cyvolor.mtop.shop.getShopAndSellerId.MtopShopGetShopAndSellerIdRequest;

public class ShopRouteHandler {


    private Dialog loadingDialog = null;
    private NavigationRequest currentIntent;
    private MtopShopGetShopAndSellerIdRequest shopRequest = new MtopShopGetShopAndSellerIdRequest();
    private ShopGetShopBusiness shopBusiness = new ShopGetShopBusiness();

    public ShopRouteHandler() {

        shopBusiness.addListener(new TmallAction$1(this));
        shopBusiness.addListener(new TmallAction$2(this));
        shopBusiness.addListener(new TmallAction$3(this));
    }

    public void isMaybeShop(NavigationRequest intent) {
        // Stored before the lookup so it can be read back through getCurrentIntent; a second call
        // overwrites it.
        currentIntent = intent;
        // Only the host part of the URI is sent as the domain; the path and query are dropped.
        String itemHost = Uri.parse(intent.getUri()).getHost();

        shopRequest.setDomain(itemHost);
        shopBusiness.getShopAndSellerId(shopRequest);
        loadingDialog = LoadingDialogs.createLoadingDialog(MainActivity.getInstance(), MainActivity.getInstance().getResources().getString(R.string.web_loading_msg));
        loadingDialog.setCancelable(true);
        loadingDialog.show();
    }

    private void routeToPage(NavigationRequest intent) {


            Fragment frag = XRouter.getCurrentPage();


            // When a web page is already on top, the URI loads in that page's WebView instead of
            // opening a new page, and pageStyle is ignored.
            if (frag instanceof WebFragment) {
                WebViewStack.load(intent.getUri());
            } else {
                // An existing args bundle is written to in place, so the request's own bundle
                // gains ARG_URL.
                Bundle args = intent.getArgs();
                if (args == null) {
                    args = new Bundle();
                }
                args.putString("ARG_URL", intent.getUri());

                // Style 0 opens a page through forwardPage, 1 a dialog window, 2 a slide window,
                // and 3 a dock window using the request's view and settings. Any other style opens
                // nothing.
                switch (intent.getPageStyle()) {
                    case 0:
                        PageNavigator.getInstance().forwardPage(WebFragment.class, args);
                        break;
                    case 1:
                        PageNavigator.getInstance().forwardDialogWindow(WebFragment.class, args, null);
                        break;
                    case 2:
                        PageNavigator.getInstance().forwardSlideWindow(WebFragment.class, args);
                        break;
                    case 3:
                        PageNavigator.getInstance().forwardDockWindow(WebFragment.class, args, intent.getLocateView(), intent.getWindowSettings());
                        break;
                    default:
                        break;
                }
            }
        }


    public static Dialog getLoadingDialog(ShopRouteHandler owner) {
        return owner.loadingDialog;
    }

    public static void routeIntent(ShopRouteHandler owner, NavigationRequest intent) {
        owner.routeToPage(intent);
    }

    public static NavigationRequest getCurrentIntent(ShopRouteHandler owner) {
        return owner.currentIntent;
    }




}
