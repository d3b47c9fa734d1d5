/*
 * Opens the fragment's category popup as a dropdown anchored to the clicked view. If the popup has
 * not been created, the click does nothing.
 */
package unnamed;

import android.view.View;

class CategoryDropdownClickListener implements View.OnClickListener {

    final CategoryLoadedListener categoryListener;
    CategoryDropdownClickListener(CategoryLoadedListener categoryListener){
        this.categoryListener = categoryListener;
    }

    @Override
    public void onClick(View v) {
        if (categoryListener.fragment.categoryPopup != null) {
            categoryListener.fragment.categoryPopup.showAsDropDown(v);
        }
    }
}
