/*
 * Title block laid out with mini_ui_block; setData only applies the parsed visibility and ignores
 * the container, activity and read-only flag.
 */
package unnamed;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * 标题块：按顺序放置标题中的元素
 */
public class BlockComponent extends BaseBlockComponent {

    @Override
    protected int getLayoutResId() {
        return ResourceUtil.getLayoutId("mini_ui_block");
    }

    @Override
    public void setData(ViewGroup container, Activity activity, boolean isReadOnly) {
        setVisibilityByTag(visibility);
    }
}
