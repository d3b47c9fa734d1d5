package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Remove layout from root view
 */
class RemoveLayoutTask implements Runnable {
    /**
     * keyboardManager
     */
    final KeyboardManager manager;
    final LinearLayout layout;
    final ViewGroup rootGroup;

    /**
     * @param manager    keyboardManager
     * @param layout    child layout view;
     * @param rootGroup root view group
     */
    RemoveLayoutTask(KeyboardManager manager, LinearLayout layout, ViewGroup rootGroup) {
        super();
        this.manager = manager;
        this.layout = layout;
        this.rootGroup = rootGroup;
    }

    @Override
    public void run() {
        // Only a visible layout is removed. It is set GONE first, so isShowing reports false for a
        // manager still holding it.
        if (layout != null && layout.getVisibility() == View.VISIBLE) {
            layout.setVisibility(View.GONE);
            rootGroup.removeView(layout);
        }
    }
}
