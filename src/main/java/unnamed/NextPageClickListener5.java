package unnamed;

import android.view.View;

import com.taobao.apad.search.ui.SearchGoodsFragment$5;

/**
 * Loads the next page of the fragment reached through listener.this$0.
 */
public class NextPageClickListener5 implements View.OnClickListener{

    final SearchGoodsFragment$5 listener;

    public NextPageClickListener5(SearchGoodsFragment$5 listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        listener.this$0.listDataLogic.nextPage();
    }
}
