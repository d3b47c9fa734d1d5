/*
 * Switches the fragment into search editing: hides the page, shows the search bar editing state
 * and focuses the input.
 */
package unnamed;

import android.view.View;

class SearchBarClickListener implements View.OnClickListener{

    final ShopFragment2 fragment;
    SearchBarClickListener(ShopFragment2 fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.pageContainer.setVisibility(View.GONE);
        fragment.searchBar.setVisibility(View.VISIBLE);
        fragment.searchBar.editingView.setVisibility(View.VISIBLE);
        fragment.searchBar.idleView.setVisibility(View.GONE);
        // The input is made focusable, including in touch mode, before requestFocus, because a
        // view that cannot take focus refuses it.
        fragment.searchBar.inputView.setFocusable(true);
        fragment.searchBar.inputView.setFocusableInTouchMode(true);
        fragment.searchBar.inputView.requestFocus();
    }
}
