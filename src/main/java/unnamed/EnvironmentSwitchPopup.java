/*
 * Builds a centered popup for picking the app's environment, with a dimmed full-screen mask behind
 * it. The radio group is preset from the stored environment before its change listener is
 * attached. Both windows are created on the first show and reused afterwards. Closing the popup
 * goes through PopupDismissListener3, which calls hide so the mask closes too, then passes the
 * event to any listener the caller set.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.apad.R;
import com.taobao.apad.core.APadApplication;

public class EnvironmentSwitchPopup {
    private PopupWindow popupWindow;
    private PopupWindow maskWindow;
    private View contentView;
    Context context;
    /**
     * Optional caller callback, run by PopupDismissListener3 after both windows are hidden; it may
     * stay null.
     */
    PopupWindow.OnDismissListener dismissListener;

    
    public EnvironmentSwitchPopup(Context context) {
        this.context = context;
        initContent();
    }
    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        dismissListener = listener;
    }

    private void initContent() {
        contentView = View.inflate(context, R.layout.environment_switch_popup,null);
        RadioGroup group = (RadioGroup) contentView.findViewById(R.id.evn_content);
        String env = EnvironmentConfig.getInstance(context).getEnvirment();
        
        // Stored values "waptest" and "wapa" select the two test buttons; anything else, null
        // included, selects online.
        if(TextUtils.equals("waptest", env)){
            group.check(R.id.wap_daily);
        }else if(TextUtils.equals("wapa", env)){
            group.check(R.id.wap_pre);
        }else{
            group.check(R.id.wap_online);
        }
        TextView ttid = (TextView) contentView.findViewById(R.id.evn_ttid);
        ttid.setText(APadApplication.getInstance().getSettings().getTtid());
        
        // Attached after the preset check so that setting the initial selection does not start an
        // environment switch.
        group.setOnCheckedChangeListener(new EnvironmentChangeListener(this));
    }

    public void show(View anchor) {
        if (popupWindow == null) {
            ScreenInfo size = APadApplication.getScreen();
            popupWindow = new PopupWindow(contentView,size.dp2px(250), size.dp2px(220),
                    true);
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            popupWindow.setOnDismissListener(new PopupDismissListener3(this));
        }
        if (maskWindow == null) {
            RelativeLayout maskLayout = new RelativeLayout(context);
            maskLayout.setBackgroundResource(android.R.drawable.screen_background_dark_transparent);
            // The mask covers the whole screen.
            maskWindow = new PopupWindow(maskLayout, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            maskWindow.setAnimationStyle(R.style.popup_mask_animation);
        }

        // The mask is shown first so the popup is layered above it.
        maskWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
        popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }

    public void hide() {
        // Because of the isShowing checks, a second call, such as the one from the popup's own
        // dismiss callback, dismisses nothing more.
        if (maskWindow != null && maskWindow.isShowing()) {
            maskWindow.dismiss();
        }
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
