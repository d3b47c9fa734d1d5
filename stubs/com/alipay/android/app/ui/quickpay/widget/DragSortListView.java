/*
 * Stand-in for the payment SDK's reorderable list (com.alipay.android.app), which no registry
 * serves: the platform's ListView with the handler types the app implements.
 */
package com.alipay.android.app.ui.quickpay.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class DragSortListView extends ListView {

    public interface DropHandler {
        void drop(int from, int to);
    }

    public interface RemoveHandler {
        void remove(int which);
    }

    public interface SpeedProfile {
        float getSpeed(float w, long t);
    }

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
