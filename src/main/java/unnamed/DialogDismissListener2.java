/*
 * Forwards the dialog's dismiss event to FaceDialog.onDialogDismissed, which is protected and
 * reachable here because both classes share a package.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;

class DialogDismissListener2 implements OnDismissListener {

    private final FaceDialog dialog;

    DialogDismissListener2(FaceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        dialog.onDialogDismissed();
    }

}
