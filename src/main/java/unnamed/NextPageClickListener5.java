package unnamed;

import android.view.View;

import com.taobao.apad.search.ui.SearchGoodsPageFailureListener;

/**
 * Loads the next page of the fragment reached through listener.fragment.
 */
public class NextPageClickListener5 implements View.OnClickListener{

    final SearchGoodsPageFailureListener listener;

    public NextPageClickListener5(SearchGoodsPageFailureListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        listener.fragment.listDataLogic.nextPage();
    }
}
