/*
 * Static view helpers: one checks whether any activity resolves an intent, and two build a Rect
 * from a view's on-screen or in-window location plus its measured size, returning an empty Rect
 * for a null view.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.view.View;

import java.util.List;

public class ViewUtils2 {

    /**
     * 是否有效的 Intent，即是否有 intent 的处理者
     */
    public static boolean hasIntentHandler(Context context, Intent intent) {
        // Flags 0 means no extra match filtering; any resolved activity counts as a handler.
        List<ResolveInfo> handlers = context.getPackageManager().queryIntentActivities(intent, 0);
        if (handlers.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取 View 在屏幕中的绝对位置，包括状态栏占据的高度
     */
    public static Rect getViewAbsoluteLocation(View view) {
        Rect rect;
        if (view == null) {
            rect = new Rect();
        } else {
            int[] location = new int[2];
            // Screen coordinates include the status bar height, unlike the window-relative variant
            // below.
            view.getLocationOnScreen(location);

            // Measured size is 0 before the first measure pass, giving a zero-size Rect; e.g.
            // location (10, 50) with size 200x80 gives (10, 50, 210, 130).
            int width = view.getMeasuredWidth();
            int height = view.getMeasuredHeight();

            rect = new Rect();
            rect.left = location[0];
            rect.top = location[1];
            rect.right = rect.left + width;
            rect.bottom = rect.top + height;
        }
        return rect;
    }

    /**
     * 获取 View 相对于所在窗口的相对位置
     */
    public static Rect getViewRelativeLocation(View view) {
        Rect rect;
        if (view == null) {
            rect = new Rect();
        } else {
            int[] location = new int[2];
            // Coordinates are relative to the view's window rather than the whole screen.
            view.getLocationInWindow(location);

            int width = view.getMeasuredWidth();
            int height = view.getMeasuredHeight();

            rect = new Rect();
            rect.left = location[0];
            rect.top = location[1];
            rect.right = rect.left + width;
            rect.bottom = rect.top + height;
        }
        return rect;
    }

}
