/*
 * Shows push messages as system notifications that open MainActivity. One shared helper reuses a
 * single Notification object, fills it from each NotifyMessage and posts it under that message's
 * notify id, so cancelNotification with the same id removes it. When the message carries a URL,
 * the URL and title travel in a bundle extra for the activity.
 */
package unnamed;

import com.taobao.apad.R;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.taobao.apad.activity.MainActivity;

public class NotificationHelper {
    private static NotificationHelper instance = null;
    private Context context = null;
    private NotificationManager notificationManager = null;
    private Notification notification = null;
    private Integer notifyId = null;
    private Intent intent = null;


    public NotificationHelper(Context context) {
        this.context = context;
        this.notificationManager = (NotificationManager)(context.getSystemService("notification"));
        this.notification = new Notification();
    }

    /**
     * Only the first caller's context is kept; later calls get the same instance whatever context
     * they pass.
     */
    public static NotificationHelper getInstances(Context context) {
        if (instance == null) {
            instance = new NotificationHelper(context);
        }
        return instance;
    }

    public void showNotification(NotifyMessage notifyMessage) {
        // The Notification object is shared between messages, so every field it uses is set again
        // on each call.
        notification.icon = R.drawable.icon;
        notification.when = System.currentTimeMillis();
        notification.tickerText = notifyMessage.getTicker();
        // Tapping dismisses the notification, and it plays the default sound.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notification.defaults = Notification.DEFAULT_SOUND;
        notifyId = notifyMessage.getNotify_id();
        // The custom action and launcher category mark this intent, and setClass pins it to
        // MainActivity.
        intent = new Intent("action.agoo.msg");
        intent.addCategory("android.intent.category.LAUNCHER");
         intent.setClass(context, MainActivity.class);
         intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        // With an empty or null URL no bundle is attached, so the activity gets only the action
        // and category.
        if (!TextUtils.isEmpty(notifyMessage.getUrl())) {
            Bundle bundle = new Bundle();
            bundle.putString("msg_bundle_url", notifyMessage.getUrl());
            bundle.putString("msg_bundle_title", notifyMessage.getTitle());
            intent.putExtra("msg_bundle", bundle);
        }
        // notifyId is both the request code and the notification id. With
        // FLAG_UPDATE_CURRENT reusing an id replaces that notification and its extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        notification.setLatestEventInfo(context, notifyMessage.getTitle(), notifyMessage.getText(), pendingIntent);
        notificationManager.notify(notifyId, notification);
    }

    public void cancelNotification(int NOTIFY_ID) {
        notificationManager.cancel(NOTIFY_ID);
    }

    public void cancelAllNotification() {
        notificationManager.cancelAll();
    }
}
