/*
 * Global-layout callback that starts the form; startForm ignores every call after the first.
 */
package unnamed;

import android.view.ViewTreeObserver;

class FormLayoutListener
  implements ViewTreeObserver.OnGlobalLayoutListener
{
  final BaseForm form;

  FormLayoutListener(BaseForm f)
  {
    this.form = f;
  }

  public void onGlobalLayout() {
    this.form.startForm();
  }
}
