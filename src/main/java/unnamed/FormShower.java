/*
 * Contract for the host that displays forms and short-lived UI. It shows forms and toasts, manages
 * the loading indicator and its message, and shows dialogs built from action arrays or button
 * lists. It also launches activities with a result callback.
 */
package unnamed;

import android.content.Intent;

import java.util.List;

public abstract interface FormShower extends EventHandler2
{
  public abstract void showFrom(FormWindow form, int type);

  public abstract void startScroll();

  public abstract void showLoading(String... messages);

  public abstract void updateProgressMessage(String message);

  public abstract void dismissLoading();

  public abstract void setOnFormEventLinstener(TypedEventListener listener);

  public abstract void showToast(String message);

  public abstract void showDialog(String title, String message, String positiveText, EventType2[] positiveActions, String negativeText, EventType2[] negativeActions);

  public abstract void showDialog(String title, String message, List<ConfirmDialogForm.ButtonInfo> buttons);

  public abstract void openActivity(Intent intent, ResultCallback callback);
}
