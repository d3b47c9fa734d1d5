/*
 * No-button handler for SimpleDialog: it dismisses the dialog, then looks up the options' no
 * listener at click time and calls it if set.
 */
package unnamed;

import android.view.View;

class SimpleDialogNoListener implements View.OnClickListener {

    final SimpleDialog simpleDialog;

    final SimpleDialog.SimpleDialogOptions options;

    SimpleDialogNoListener(SimpleDialog simpleDialog1, SimpleDialog.SimpleDialogOptions options1) {
        simpleDialog = simpleDialog1;
        options = options1;
    }

    @Override
    public void onClick(View view) {
        // Dismissal comes first, so the callback runs after the dialog has been told to close.
        simpleDialog.dialog.dismiss();
        View.OnClickListener onClickListener = options.getNoClickListener();
        if (onClickListener != null) {
            onClickListener.onClick(view);
        }
    }
}
