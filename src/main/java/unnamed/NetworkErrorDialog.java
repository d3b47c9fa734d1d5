/*
 * Shows a network-error dialog with cancel, wireless-settings and retry buttons, and queues
 * business events that can be retried. The retry handler reruns the queued events newest first and
 * posts a RetryEvent. The cancel handler drops them and posts a CancelEvent. The settings button
 * opens system settings and leaves both the dialog and the queue as they are.
 */
package unnamed;

import android.app.Dialog;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import com.taobao.apad.R;
import com.taobao.apad.activity.MainActivity;
import com.taobao.apad.core.APadApplication;
import com.veltara.framework.event.BusinessEvent;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class NetworkErrorDialog extends SimpleDialog {
    /**
     * Shared with the button handlers, which read and clear it directly.
     */
    List<BusinessEvent> retryEvents = Collections.synchronizedList(new LinkedList<BusinessEvent>());


    public NetworkErrorDialog() {
        dialog = new Dialog(MainActivity.getInstance(), R.style.common_dialog_one);
        dialog.setContentView(R.layout.common_dialog);
        ((Button) dialog.findViewById(R.id.common_dialog_cancel_btn)).setOnClickListener(new CancelClickListener3(this));
        ((Button) dialog.findViewById(R.id.common_dialog_wireless_settings_btn)).setOnClickListener(new WirelessSettingsClickListener(this));
        ((Button) dialog.findViewById(R.id.common_dialog_retry_btn)).setOnClickListener(new RetryClickListener3(this));
    }

    public void setShowingText(String txt) {
        TextView tv = (TextView) dialog.findViewById(R.id.common_dialog_text);
        // Null or empty text falls back to the standard network-error string resource.
        if (TextUtils.isEmpty(txt)) {
            tv.setText(APadApplication.me().getString(R.string.common_dialog_network_error));
        } else {
            tv.setText(txt);
        }
    }

    /**
     * 向对话框添加一个网络重连事件
     *
     * @param event 网络重连事件
     */
    public void addRetryEvent(BusinessEvent event) {
        retryEvents.add(event);
    }

    /**
     * 重试事件
     */
    public static class RetryEvent extends BaseEvent {
    }

    /**
     * 取消事件
     */
    public static class CancelEvent extends BaseEvent {
    }
}
