/*
 * Receives incoming SMS broadcasts while at least one SmsBean is waiting and passes each message
 * to every waiting bean. The receiver is registered when the first bean is added and unregistered
 * once the last bean has filled its element. All access goes through one shared instance, and the
 * synchronized methods protect the bean list.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 收到短信时交给等待验证码的元素，填入后不再等待；没有等待的元素时不接收短信
 */
public class SmsManager extends BroadcastReceiver {
    private static SmsManager instance;
    /**
     * Waiting beans; an empty list means the receiver is not registered.
     */
    private final List<SmsBean> beans = new ArrayList<SmsBean>();

    public static synchronized SmsManager getInstance() {
        if (instance == null) {
            instance = new SmsManager();
        }
        return instance;
    }

    public synchronized void addSmsBean(SmsBean bean) {
        // SmsBean does not override equals, so this rejects only the same instance added twice.
        if (beans.contains(bean)) {
            return;
        }
        // Registers only on the empty-to-non-empty change, so the receiver is never registered
        // twice.
        if (beans.isEmpty()) {
            GlobalContext.getContext().registerReceiver(this,
                    new IntentFilter(Telephony.Sms.Intents.SMS_RECEIVED_ACTION));
        }
        beans.add(bean);
    }

    @Override
    public synchronized void onReceive(Context context, Intent intent) {
        SmsMessage[] messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
        if (messages == null || messages.length == 0) {
            return;
        }
        // A long SMS arrives as several parts, so the bodies are joined before matching.
        StringBuilder body = new StringBuilder();
        for (SmsMessage message : messages) {
            body.append(message.getMessageBody());
        }
        for (Iterator<SmsBean> it = beans.iterator(); it.hasNext();) {
            // The first part's timestamp stands for the whole message when it is checked against
            // each bean's request time.
            if (it.next().fill(body.toString(), messages[0].getTimestampMillis())) {
                // Removing through the iterator avoids a ConcurrentModificationException while the
                // list is being walked.
                it.remove();
            }
        }
        if (beans.isEmpty()) {
            // When this unregisters, the next addSmsBean registers again.
            GlobalContext.getContext().unregisterReceiver(this);
        }
    }
}
