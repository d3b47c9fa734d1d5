/*
 * Runs when a category, filter or location window reports a choice. It closes every open window,
 * stores the chosen map, writes it onto the parameter-mode request and reloads from page one.
 */
package unnamed;

import java.util.HashMap;

class SearchCompleteCallback implements CompleteCallback {

    final SearchGoodsFragment fragment;

    SearchCompleteCallback(SearchGoodsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete(HashMap<String, String> params) {
        if (!CategoryWindow.isEmpty()) {
            CategoryWindow.getCategoryWindow(fragment.getActivity()).dismiss();
        }

        if (fragment.filterWindow != null) {
            fragment.filterWindow.dismiss();
        }

        if (!LocationWindow.isEmpty()) {
            LocationWindow.getLocationWindow(fragment.getActivity()).dismiss();
        }

        fragment.params = params;
        // applyParams resets the request's parameters before setting each map entry, so the
        // request carries only the filters chosen last. Only searchRequest is updated, not
        // urlSearchRequest.
        fragment.applyParams(fragment.params, fragment.searchRequest);
        fragment.loadPage.showLoading();
        fragment.reloadList();
    }
}
