package unnamed;

import android.view.View;

/**
 * Reads owner.window when it runs, not when it is posted.
 */
class CategoryShowTask implements Runnable {
    final CategoryWindow owner;
    final View view;

    CategoryShowTask(CategoryWindow categorywindow, View view1) {
        owner = categorywindow;
        view = view1;
    }

    @Override
    public void run() {
        owner.window.showAsDropDownCategory(view);
    }
}
