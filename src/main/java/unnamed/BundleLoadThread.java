/*
 * Background thread that fetches bundles from LoginManager3, hands them to the login callback as
 * an array with its type, then reports status 8 and calls release, in that order.
 */
package unnamed;

import java.util.List;

class BundleLoadThread extends Thread {

    final LoginManager3.LoginCallback callback;

    final int type;

    BundleLoadThread(LoginManager3.LoginCallback callback, int type) {
        this.callback = callback;
        this.type = type;
    }

    @Override
    public void run() {
        List<Bundle2> bundles = LoginManager3.getBundles();
        callback.onBundlesLoaded(bundles.toArray(new Bundle2[bundles.size()]),
                type, false);
        LoginManager3.notifyStatus(8,
                LoginManager3.status, null);
        LoginManager3.release();
    }
}
