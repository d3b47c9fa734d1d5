/*
 * On click, this copies the fragment's current auction tag into its search request and reloads the
 * result list, the same way the check-box listener does.
 */
package unnamed;

import android.view.View;

class AuctionTagClickListener implements View.OnClickListener {
    final SearchGoodsFragment fragment;

    AuctionTagClickListener(SearchGoodsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.searchRequest.setAuction_tag(fragment.auctionTag);
        fragment.reloadList();
    }

}
