/*
 * Runnable that gives focus to the form's first input element, but only when that element exists
 * and getDisplay reports it shown.
 */
package unnamed;

class FocusFirstInputRunnable
  implements Runnable
{
  final BaseForm form;

  FocusFirstInputRunnable(BaseForm f)
  {
    this.form = f;
  }

  public void run() {
    if (this.form.blockManager != null) {
      BaseInputComponent firstInputElement = this.form.blockManager.getFirstInputElement();

      if ((firstInputElement != null) && (firstInputElement.getDisplay()))
        firstInputElement.requestFocus();
    }
  }
}
