/*
 * Both search paths, pressing the keyboard's search key and tapping a suggested item, hide the
 * keyboard, set the word as the request query and reload the results through the fragment.
 */
package unnamed;

import android.view.View;

import com.taobao.apad.view.SearchBox;

// 搜索框的文字监听器，用于工具条上的搜索框
class SearchListener implements SearchBox.OnSearchListener {
        
        SearchListener ( SearchShopFragment f ) { this.fragment = f; }
        final SearchShopFragment fragment;

        @Override
        // 点击键盘上的搜索按钮时
        public void onKeyEnterClick(int boxId, View v, String key) {

            KeyboardUtils.hideKeyboard();
            fragment.request.setQ(key);
            fragment.reloadData();

        }

        @Override
        // 过滤的item被点击时
        public void onItemClick(int boxId, String key) {
            KeyboardUtils.hideKeyboard();
            fragment.request.setQ(key);
            fragment.reloadData();

        }
    }
