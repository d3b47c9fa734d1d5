/*
 * Sends the share as an SMS by starting a messaging app with the body prefilled. The body is the
 * message text, or the share text when no message text is set, followed by a space and the wrapped
 * link. The launch method depends on the platform level.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Telephony;

/**
 * 短信
 *
 */
public class SmsExecutor extends ShareExecutor {

    public SmsExecutor(Activity p_activity, ShareType p_sms) {
        super(p_activity, p_sms);
    }

    @Override
    public boolean doShare() {
        String text = null;
        if (data.getMessageText() != null) {
            text = data.getMessageText() + " " + data.getWrappedLink();
        }else {
            text = data.getText() + " " + data.getWrappedLink();
        }
        // Above API 18 an ACTION_SEND intent is aimed at the default SMS app; older releases use a
        // SENDTO intent with an smsto: URI.
        if (Build.VERSION.SDK_INT> Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return sendByDefaultSmsPackage(text);
        }else {
            return sendByIntentToSmsApp(text);
        }
    }

    private boolean sendByIntentToSmsApp(String text) {
        boolean flag = false;
        // The URI names no recipient; the body travels in the sms_body extra.
        Uri smsUri = Uri.parse("smsto:");
        Intent intent = new Intent("android.intent.action.SENDTO", smsUri);
        intent.putExtra("sms_body", text);
        boolean result;

        try {
            this.activity.startActivity(intent);
            flag = true;
            result = flag;
            return result;
        } catch (Exception e) {
            ;
        }

        result = flag;
        return result;
    }

    @SuppressLint("NewApi")
    private boolean sendByDefaultSmsPackage(String text) {
        boolean flag = false;
        try {
            String defaultSmsPackageName = Telephony.Sms.getDefaultSmsPackage(activity);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, text);
            // When no default SMS app is reported, the package is left unset and the system
            // resolves the plain-text SEND itself.
            if (defaultSmsPackageName != null)
            {
              intent.setPackage(defaultSmsPackageName);
            }
            // Any exception from the lookup or the launch, such as no matching activity, leaves
            // flag false.
            activity.startActivity(intent);
            flag = true;
        } catch (Exception e) {
           
        }

        return flag;
    }

    @Override
    public boolean isDirectly() {
        return true;
    }

}
