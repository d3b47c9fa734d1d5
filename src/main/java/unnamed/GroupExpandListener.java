/*
 * Hides the category view's keyboard whenever any group in the expandable list opens.
 */
package unnamed;

import android.widget.ExpandableListView;

import com.taobao.apad.shop.view.ShopCategoryView;

public class GroupExpandListener implements ExpandableListView.OnGroupExpandListener {

    final ShopCategoryView view;
    public GroupExpandListener(ShopCategoryView view){
        this.view = view;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        view.hideKeyboard();
    }
}
