/*
 * Static helpers that set the visibility of the form's content views. The views are looked up by
 * resource name through ResourceUtil, and any view not found is skipped.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * 弹出对话框时隐藏窗体内容，对话框消失后再显示
 */
public class ContentViewHelper {

    public static void showOrHideContent(Activity activity, int visibility) {
        View content = activity.findViewById(ResourceUtil.getId("mini_layout_parent"));
        if (content != null) {
            content.setVisibility(visibility);
        }
    }

    /**
     * 子窗体显示在mini_layout中，对话框由它发出时一并隐藏
     */
    public static void showOrHideContent(Activity activity, int visibility, FormWindow form) {
        // Only a sub-form also toggles mini_layout; a null form or a top-level form leaves it
        // alone.
        if (form != null && form.isSubForm()) {
            View layout = activity.findViewById(ResourceUtil.getId("mini_layout"));
            if (layout != null) {
                layout.setVisibility(visibility);
            }
        }
        // The parent layout is updated in every case, whatever the form.
        showOrHideContent(activity, visibility);
    }
}
