/*
 * When the popup closes, hides the mask through the owner's hide, then notifies the caller's
 * dismiss listener if one is set.
 */
package unnamed;

import android.widget.PopupWindow;

class PopupDismissListener3 implements PopupWindow.OnDismissListener {
    
    PopupDismissListener3 ( EnvironmentSwitchPopup p ) { this.popup = p; }
    final EnvironmentSwitchPopup popup;

    @Override
    public void onDismiss() {
        popup.hide();
        if(popup.dismissListener!=null){
            popup.dismissListener.onDismiss();
        }
        
    }
}
