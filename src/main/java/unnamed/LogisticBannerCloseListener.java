/*
 * Closes the logistic campaign banner for one order: it records the order id with a closed flag in
 * the shared preferences, then hides the banner layout.
 */
package unnamed;

import android.content.SharedPreferences;
import android.view.View;

import com.taobao.apad.logistic.ui.LogisticCampaignSuccessListener;
import com.taobao.apad.logistic.ui.LogisticFragment;

public class LogisticBannerCloseListener implements View.OnClickListener{

    final String orderId;
    final SharedPreferences prefs;
    final LogisticCampaignSuccessListener parent;

    public LogisticBannerCloseListener(LogisticCampaignSuccessListener parent, SharedPreferences prefs, String orderId) {
        this.parent = parent;
        this.prefs = prefs;
        this.orderId = orderId;
    }

    @Override
    public void onClick(View view) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("id", orderId);
        editor.putBoolean("closed", true);
        // commit() writes synchronously; because there is a single "id" key, only the last closed
        // order is remembered.
        editor.commit();

        LogisticFragment.getBannerLayout(parent.fragment).setVisibility(View.GONE);
    }
}
