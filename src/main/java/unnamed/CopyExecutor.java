/*
 * Copies the share text, a space and the wrapped link to the system clipboard, picking the
 * clipboard API by platform level, then shows a toast. setData must have been called on the base
 * class first, since every path reads data.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.os.Build;
import android.text.ClipboardManager;
import android.widget.Toast;

/**
 * 复制
 *
 */
public class CopyExecutor extends ShareExecutor {
    public CopyExecutor(Activity activity, ShareType spt) {
        super(activity, spt);
    }

    @Override
    public boolean doShare() {
        // API 11 and later use ClipData, so the clip carries the subject as its label; older
        // releases only offer the plain-text clipboard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            this.copyWithClipData();
        } else {
            ClipboardManager clipboard = (ClipboardManager) this.activity.getSystemService("clipboard");
            clipboard.setText(this.data.getText() + " " + this.data.getWrappedLink());
        }

        // Both branches reach this line, so success is reported whenever no exception was thrown;
        // an exception instead reaches share(), which returns false.
        Toast.makeText(this.activity, "复制成功", Toast.LENGTH_SHORT).show();
        return true;
    }

    @TargetApi(11)
    private void copyWithClipData() {
        @SuppressWarnings("deprecation")
		android.content.ClipboardManager clipboardManager = (android.content.ClipboardManager) this.activity.getSystemService("clipboard");
        ClipData clipData = ClipData.newPlainText(data.getSubject(), data.getText()
                + " " + data.getWrappedLink());
        clipboardManager.setPrimaryClip(clipData);
    }

    public boolean isDirectly() {
        return true;
    }
}
