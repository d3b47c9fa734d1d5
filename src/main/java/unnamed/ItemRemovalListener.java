/*
 * Runs when an item's collapse animation finishes. If shouldRemove is set, it removes the item
 * from its group's list and drops the whole group from the adapter's data once the list is empty.
 * It then refreshes the history fragment. With shouldRemove false, the finish does nothing.
 */
package unnamed;

import android.view.View;

import com.taobao.apad.history.helper.GroupGridListViewAdapter;

import java.util.List;

import cyvolor.mtop.taobao.mustang.newmypath.MtopTaobaoMustangNewmypathResponseDataItem;
import cyvolor.mtop.taobao.mustang.newmypath.MtopTaobaoMustangNewmypathResponseDataItemItem;

public class ItemRemovalListener implements HeightAnimator.AnimationListener {
    final GroupGridListViewAdapter adapter;
    final boolean shouldRemove;
    final List list;
    final MtopTaobaoMustangNewmypathResponseDataItemItem item;
    final MtopTaobaoMustangNewmypathResponseDataItem group;

    public ItemRemovalListener(GroupGridListViewAdapter adapter, boolean shouldRemove, List list, MtopTaobaoMustangNewmypathResponseDataItemItem item, MtopTaobaoMustangNewmypathResponseDataItem group) {
        this.adapter = adapter;
        this.shouldRemove = shouldRemove;
        this.list = list;
        this.item = item;
        this.group = group;
    }

    @Override
    public void onAnimationFinished(View view) {
        if (shouldRemove) {
            // The list is raw, so removal matches by equals and takes out the first equal element.
            list.remove(item);
            if (list.size() == 0) {
                adapter.mData.remove(group);
            }
            adapter.mHistoryFragment.refresh();
        }
    }
}
