/*
 * Runnable that clears only the simple password inputs whose isVerifyWeak check is true and leaves
 * other inputs untouched. It does nothing once the form's block manager has been cleared.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

class ClearWeakInputsRunnable
  implements Runnable
{
  final BaseForm form;

  ClearWeakInputsRunnable(BaseForm f)
  {
    this.form = f;
  }

  public void run() {
    if (this.form.blockManager != null) {
      List blockElements = this.form.blockManager.getElements();
      Iterator iterator = blockElements.iterator();
      while (iterator.hasNext()) { BaseElement element = (BaseElement)iterator.next();
        if ((element instanceof SimplePasswordComponent)) {
          SimplePasswordComponent input = (SimplePasswordComponent)element;
          if (input.isVerifyWeak())
            input.clearText();
        }
      }
    }
  }
}
