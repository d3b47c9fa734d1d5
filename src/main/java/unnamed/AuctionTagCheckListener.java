/*
 * Whenever the check box changes, in either direction, this copies the fragment's current auction
 * tag into its search request and reloads the results from the first page.
 */
package unnamed;

import android.widget.CompoundButton;

class AuctionTagCheckListener implements CompoundButton.OnCheckedChangeListener {
    final SearchGoodsFragment fragment;

    AuctionTagCheckListener(SearchGoodsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        fragment.searchRequest.setAuction_tag(fragment.auctionTag);
        fragment.reloadList();
    }
}
