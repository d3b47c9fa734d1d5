/*
 * When the popup is dismissed, this hides the owning window and then forwards the event to the
 * window's dismiss listener, if one is set.
 */
package unnamed;

import android.widget.PopupWindow;

import com.taobao.apad.history.ui.CateWindow;

public class CateWindowDismissListener implements PopupWindow.OnDismissListener {

    final CateWindow window;

    public CateWindowDismissListener(CateWindow cateWindow) {
        window = cateWindow;
    }

    @Override
    public void onDismiss() {
        window.hide();
        if (window.dismissListener != null) {
            window.dismissListener.onDismiss();
        }
    }

}
