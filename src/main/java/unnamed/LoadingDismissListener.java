/*
 * On dismissal, stops the dialog's frame animation and drops the dialog's reference to the image
 * view. show() and hide() use that view, so a new dialog is needed after a dismissal.
 */
package unnamed;

import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;

class LoadingDismissListener implements DialogInterface.OnDismissListener { 
        final LoadingAnimDialog dialog;
        
        LoadingDismissListener(LoadingAnimDialog loadDialog){
            this.dialog = loadDialog;
        }
        
        @Override
        public void onDismiss(DialogInterface dialogInterface) {
            AnimationDrawable anim = (AnimationDrawable) dialog.animationView.getBackground();
            anim.stop();
            dialog.animationView = null;
        }
    }
