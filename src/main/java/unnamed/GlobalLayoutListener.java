/*
 * Fires an input component's onload request once: the first global layout sets layoutDone before
 * calling triggerOnLoad, so later layouts do nothing.
 */
package unnamed;

import android.view.ViewTreeObserver;

class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{
    final BaseInputComponent component;
    GlobalLayoutListener(BaseInputComponent component) {
        this.component = component;
    }

    @Override
    public void onGlobalLayout() {
        if (!component.layoutDone) {
            component.layoutDone = true;
            component.triggerOnLoad();
        }
    }
}
