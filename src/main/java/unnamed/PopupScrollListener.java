/*
 * Wraps another scroll-changed listener and forwards each scroll event to it only while a live
 * PopupWindow is still referenced. That reference is a WeakReference read reflectively from the
 * popup window through the given field.
 */
package unnamed;

import android.taobao.windvane.view.PopupWindowController;
import android.view.ViewTreeObserver;
import android.widget.PopupWindow;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

public class PopupScrollListener
  implements ViewTreeObserver.OnScrollChangedListener
{
  final PopupWindowController controller;
  final Field field;
  final PopupWindow window;
  final ViewTreeObserver.OnScrollChangedListener listener;
  
  public PopupScrollListener(PopupWindowController controller, Field field, PopupWindow window, ViewTreeObserver.OnScrollChangedListener listener)
  {
    this.controller = controller;
    this.field = field;
    this.window = window;
    this.listener = listener;
  }
  
  public void onScrollChanged()
  {
    try
    {
      // The field must already be accessible and must hold a WeakReference. A null reference or a
      // cleared one means the wrapped listener is skipped.
      WeakReference<PopupWindow> weakRefrence = (WeakReference)this.field.get(this.window);
      if ((weakRefrence != null) && (weakRefrence.get() != null)) {
        this.listener.onScrollChanged();
      }
    }
    catch (IllegalAccessException e)
    {
      // An access failure is only logged, and the wrapped listener is not called for that event.
      e.printStackTrace();
    }
  }
}
