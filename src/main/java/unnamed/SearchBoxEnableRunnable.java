/*
 * Runnable that sets the view it was built with back to clickable when it runs; run does nothing
 * else.
 */
package unnamed;

import android.view.View;

import com.taobao.apad.view.SearchBox;

public class SearchBoxEnableRunnable implements Runnable {

    final SearchBox searchBox;

    final View view;

    public SearchBoxEnableRunnable(SearchBox searchBox, View view) {
        this.searchBox = searchBox;
        this.view = view;
    }

    @Override
    public void run() {
        view.setClickable(true);
    }
}
