/*
 * Focus listener that shows the search box's clear control only while the input has focus and
 * holds text, and hides it otherwise.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.taobao.apad.view.SearchBox;

public class SearchBoxFocusListener implements View.OnFocusChangeListener {

    final SearchBox searchBox;

    public SearchBoxFocusListener(SearchBox searchBox1) {
        searchBox = searchBox1;
    }

    @Override
    public void onFocusChange(View view, boolean focused) {
        // Losing focus, or gaining it with empty input, hides the container. When the container is
        // null, nothing changes.
        if (focused && SearchBox.getClearContainer(searchBox) != null
                && !TextUtils.isEmpty(searchBox.searchInput.getText())) {
            SearchBox.getClearContainer(searchBox).setVisibility(View.VISIBLE);
        } else if (SearchBox.getClearContainer(searchBox) != null) {
            SearchBox.getClearContainer(searchBox).setVisibility(View.GONE);
        }
    }
}
