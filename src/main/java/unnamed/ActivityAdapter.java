/*
 * Declares the lifecycle, result, key and state-saving callbacks that an Activity forwards to a
 * pluggable handler.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

public interface ActivityAdapter {
    /**
     * This is the only callback that receives the Activity itself, so any later callback that
     * needs it relies on this call.
     */
    void oncreate(Bundle bundle, Activity activity);

    void finish();

    void onDestroy();

    void onResume();

    void onStop();

    void onNewIntent(Intent intent);

    void onConfigurationChanged(Configuration configuration);

    void onActivityResult(int requestCode, int resultCode, Intent intent);

    boolean onKeyDown(int keyCode, KeyEvent event);

    void onSaveInstanceState(Bundle outState);
}
