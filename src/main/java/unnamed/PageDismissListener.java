/*
 * On each dismissal of a web dialog page, logs that the page was left and releases its web view
 * and event registration. It then calls the optional wrapped listener.
 */
package unnamed;

import android.content.DialogInterface;

class PageDismissListener implements DialogInterface.OnDismissListener {
  final DialogInterface.OnDismissListener listener;
  final WebDialogPage owner;

  PageDismissListener(WebDialogPage owner, DialogInterface.OnDismissListener listener) {
    this.owner = owner;
    this.listener = listener;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    UtLogger.leavePage(owner.getClass());
    owner.release();
    if (listener != null) {
      listener.onDismiss(dialog);
    }
  }
}
