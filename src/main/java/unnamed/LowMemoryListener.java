/*
 * A component callback that reacts to low-memory notifications by passing the held application to
 * Services.a; configuration changes are ignored.
 */
package unnamed;

import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.res.Configuration;

import com.taobao.android.service.Services;

public final class LowMemoryListener implements ComponentCallbacks {
    /**
     * The application handed to Services.a on each low-memory event.
     */
    final Application application;

    public LowMemoryListener(Application application) {
        this.application = application;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onLowMemory() {
        Services.a(application);
    }

}
