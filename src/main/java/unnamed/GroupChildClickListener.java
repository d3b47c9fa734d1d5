/*
 * Callback that receives the clicked child view of a group.
 */
package unnamed;

import android.view.View;

public interface GroupChildClickListener {
    /**
     * 子item点击后，外部根据对应的实现自行选择跳转逻辑
     * @param view
     */
    void onGroupChildClick(View view);
}
