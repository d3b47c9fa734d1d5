/*
 * Receives the broadcast carrying a fingerprint check result and maps its integer "result" extra
 * onto the owning FingerprintElement. Code 100 stores the returned data as fingerPassword and code
 * 121 sets forcePwd. Code 102 posts a content change to the UI thread, and the other codes pick a
 * message string. Any message is toasted through formShower when set, and then the element's
 * actions fire.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

class FingerprintResultReceiver extends BroadcastReceiver
{

    final FingerprintElement owner;

    FingerprintResultReceiver(FingerprintElement owner)
    {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String text = null;
        // A missing extra reads as 9999, which falls into the default branch.
        int flag = intent.getIntExtra("result", 9999);
        LogUtils.d((new StringBuilder("指纹校验广播结果:")).append(flag).toString());
        switch (flag)
        {
            default:
                // Unlisted codes use the generic failure text, with the broadcast's message
                // appended in brackets when present; e.g. message "x" gives text + "[x]".
                String message = intent.getStringExtra("message");
                if (TextUtils.isEmpty(message))
                {
                    text = owner.activity.getString(ResourceUtil.getStringId("mini_fp_validate_failuer_for"));
                }
                else
                {
                    text = (new StringBuilder()).append(owner.activity.getString(ResourceUtil.getStringId("mini_fp_validate_failuer_for"))).append("[").append(message).append("]").toString();
                }
                break;

            case 100:
                owner.fingerPassword = intent.getStringExtra("data");
                owner.fireActions();
                break;

            case 102:
                // This is the only code that neither sets text nor fires actions.
                owner.activity.runOnUiThread(new FingerprintUiRunnable(this));
                break;

            case 101:
                text = owner.activity.getString(ResourceUtil.getStringId("mini_fp_validate_failuer"));
                break;

            case 103:
                text = owner.activity.getString(ResourceUtil.getStringId("mini_fp_no_open_pay"));
                break;

            case 121:
                owner.forcePwd = "true";
                owner.fireActions();
                break;
        }
        // Codes 100 and 121 fire actions themselves and leave text null, so actions fire once per
        // broadcast except for 102.
        if (!TextUtils.isEmpty(text))
        {
            if (owner.formShower != null)
                owner.formShower.showToast(text);
            owner.fireActions();
        }
    }
}
