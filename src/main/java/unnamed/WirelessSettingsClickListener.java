/*
 * Opens the system wireless settings screen from the main activity. The network-error dialog stays
 * open and keeps its queued retry events, so the user can come back and press retry.
 */
package unnamed;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.taobao.apad.activity.MainActivity;

class WirelessSettingsClickListener implements android.view.View.OnClickListener {
    final NetworkErrorDialog owner;

    WirelessSettingsClickListener(NetworkErrorDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        MainActivity.getInstance().startActivity(intent);
    }
}
