/*
 * Deferred step of showing a hint. It loads the named sub-form into the form, hands it the form's
 * first input element and fills it into the container. Nothing is filled when the sub-form is
 * missing or the form is disposed, and load errors are only logged.
 */
package unnamed;

import android.app.Activity;
import android.view.ViewGroup;

import com.alipay.android.app.exception.AppErrorException;

class DelayedFormFill
  implements Runnable
{
  final BaseForm form;
  final String formName;
  final Activity activity;
  final ViewGroup container;

  DelayedFormFill(BaseForm f, String n, Activity a, ViewGroup c)
  {
    this.form = f; this.formName = n; this.activity = a; this.container = c;
  }

  public void run() {
    try {
      this.form.subForm = this.form.loadSubForm(this.formName);

      if ((this.form.subForm != null) && (this.form.blockManager != null)) {
        this.form.subForm.setFirstInputView(this.form.blockManager.getFirstInputElement());

        this.form.subForm.fillForm(this.activity, this.container);
      }
    } catch (AppErrorException e) {
      LogUtils.printExceptionStackTrace(e);
    }
  }
}
