/*
 * Plain holder tying a view to a long item id and a boxed position; all fields are public and
 * mutable.
 */
package unnamed;

import android.view.View;

public class ViewTag {

    /**
     * 该视图关联的实体
     */
    public long itemId;
    /**
     * 该视图的位置
     */
    public Integer position;

    /**
     * 关联视图
     */
    public View view;

    public ViewTag(long itemId, Integer position, View view) {
        this.itemId = itemId;
        this.position = position;
        this.view = view;
    }

}
