/*
 * Deferred job that shows the category dialog as a category drop-down under the anchor.
 * CategoryWindow posts it with a 500 ms delay when reopening an existing dialog.
 */
package unnamed;

import android.view.View;

class CategoryShowTask implements Runnable {
    final CategoryWindow owner;
    final View view;

    CategoryShowTask(CategoryWindow categoryWindow, View anchor) {
        owner = categoryWindow;
        view = anchor;
    }

    @Override
    public void run() {
        owner.window.showAsDropDownCategory(view);
    }
}
