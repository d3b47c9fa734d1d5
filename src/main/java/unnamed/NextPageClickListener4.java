package unnamed;

import android.view.View;

import com.taobao.apad.search.ui.SearchGoodsFragment$4;

/**
 * Loads the next page of the fragment reached through listener.this$0.
 */
public class NextPageClickListener4 implements View.OnClickListener{

    final SearchGoodsFragment$4 listener;

    public NextPageClickListener4(SearchGoodsFragment$4 listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        listener.this$0.listDataLogic.nextPage();
    }
}
