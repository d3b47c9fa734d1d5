/*
 * Resets the home category label's color, then acts as a tap on the first category group. Clicks
 * before the category view has loaded are ignored.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.taobao.apad.R;
import com.taobao.apad.core.APadApplication;

class GroupSelectClickListener implements View.OnClickListener {

    final ShopFragment2 fragment;
    GroupSelectClickListener(ShopFragment2 fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.categoryView.loaded) {
            TextView cat = (TextView) fragment.homeCategoryView.findViewById(R.id.cat);
            cat.setTextColor(APadApplication.me().getResources().getColor(R.color.shop_fragment_rightbutton_nor_tv_color));
            // Group 0 is selected before the click handler runs, so the handler sees it as the
            // current group. It is called with a null child view and id 0.
            fragment.categoryView.setSelectedGroup(0);
            fragment.categoryView.getGroupClickListener().onGroupClick(fragment.categoryView, null, 0, 0);
        }
    }

}
