package unnamed;

import android.view.View;

import com.taobao.apad.search.ui.SearchShopFragment$4;

public class RefreshClickListener implements View.OnClickListener {
        
        public RefreshClickListener ( SearchShopFragment$4 f ) { this.fragment = f; }
        final SearchShopFragment$4 fragment;

        @Override
        public void onClick(View v) {
            // Reaches the fragment through the this$0 field of SearchShopFragment$4. Refresh is
            // skipped while dataLogic is null.
            if (fragment.this$0.dataLogic != null) {
                fragment.this$0.dataLogic.refresh();
                
            }
        }
    }
