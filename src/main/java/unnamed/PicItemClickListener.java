/*
 * Handles a click on one row of the selected-picture list and is bound to that row's position when
 * created. If the position still lies inside the adapter's items, it posts a PicSelectEvent and
 * then a delete PicOpsEvent (type 1) for that picture's name.
 */
package unnamed;

import android.view.View;

import com.taobao.apad.core.APadApplication;
import com.taobao.apad.picexplorer.helper.PicListAdapter;

public class PicItemClickListener implements View.OnClickListener {

    final PicListAdapter adapter;
    final int position;

    /**
     * 点击照片事件监听器
     * 
     * @param adapter
     * @param position
     */
    public PicItemClickListener(PicListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The position was fixed when the listener was built, and the list may have shrunk since
        // then. With 3 items, positions 0 to 2 pass and position 3 is skipped.
        if (PicListAdapter.getItems(adapter).size() - 1 >= position) {
            APadApplication.me().postEvent(
                    new PicSelectEvent(((SelectedPic) PicListAdapter.getItems(adapter).get(position)).getPicName()));

            // 1: 删除照片
            APadApplication.me().postEvent(
                    new PicOpsEvent(1, ((SelectedPic) PicListAdapter.getItems(adapter).get(position))
                            .getPicName()));
        }
    }

}
