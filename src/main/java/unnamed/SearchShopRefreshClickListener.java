package unnamed;

import android.view.View;

import com.taobao.apad.search.ui.SearchShopPageSuccessListener;

/**
 * Click handler that triggers a refresh. dataLogic is looked up on every click rather than
 * captured here, so a value set later is still used.
 */
public class SearchShopRefreshClickListener implements View.OnClickListener {
        
        public SearchShopRefreshClickListener ( SearchShopPageSuccessListener f ) { this.fragment = f; }
        final SearchShopPageSuccessListener fragment;

        @Override
        public void onClick(View v) {
            // Reaches the fragment through the fragment field of SearchShopPageSuccessListener. Refresh is
            // skipped while dataLogic is null.
            if (fragment.fragment.dataLogic != null) {
                fragment.fragment.dataLogic.refresh();
                
            }
        }
    }
