/*
 * Click handler for an error message dialog raised by the history list's error listener; a click
 * only dismisses the dialog.
 */
package unnamed;

import android.view.View;

import com.taobao.apad.history.helper.HistoryListDataLogic;

public class ErrorDialogClickListener implements View.OnClickListener {

    final HistoryListDataLogic.PathBusinessErrorListener listener;
    final MessageDialog dialog;

    public ErrorDialogClickListener(HistoryListDataLogic.PathBusinessErrorListener listener, MessageDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }

}
