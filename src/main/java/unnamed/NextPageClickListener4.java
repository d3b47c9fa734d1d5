package unnamed;

import android.view.View;

import com.taobao.apad.search.ui.SearchGoodsDataErrorListener;

/**
 * Loads the next page of the fragment reached through listener.fragment.
 */
public class NextPageClickListener4 implements View.OnClickListener{

    final SearchGoodsDataErrorListener listener;

    public NextPageClickListener4(SearchGoodsDataErrorListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        listener.fragment.listDataLogic.nextPage();
    }
}
