/*
 * Runnable that empties the text of every input component in a form's blocks, and does nothing
 * once the form's block manager is gone.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

class ClearInputRunnable
  implements Runnable
{
  final BaseForm form;

  ClearInputRunnable(BaseForm f)
  {
    this.form = f;
  }

  public void run() {
    if (this.form.blockManager != null) {
      List blockElements = this.form.blockManager.getElements();
      Iterator iterator = blockElements.iterator();
      while (iterator.hasNext()) { BaseElement element = (BaseElement)iterator.next();
        if ((element instanceof BaseInputComponent))
          ((BaseInputComponent)element).clearText();
      }
    }
  }
}
