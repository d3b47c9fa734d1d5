/*
 * Runnable that hides the soft keyboard through the first input element's edit view, and does
 * nothing when there is no block manager, input element or view.
 */
package unnamed;

class HideKeyboardRunnable
  implements Runnable
{
  final BaseForm form;

  HideKeyboardRunnable(BaseForm f)
  {
    this.form = f;
  }

  public void run() {
    if (this.form.blockManager != null) {
      final BaseInputComponent firstInputElement = this.form.blockManager.getFirstInputElement();
      if ((firstInputElement != null) && (firstInputElement.getInputView() != null))
        ViewUtils.hideKeybroad(firstInputElement.getInputView());
    }
  }
}
