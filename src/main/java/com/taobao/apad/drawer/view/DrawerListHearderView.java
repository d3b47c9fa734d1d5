/*
 * A RelativeLayout that inflates the drawer_list_header layout into itself when constructed and
 * lets SimpleInjector bind its view members. When the view is detached from the window, it unbinds
 * those members and drops its Context reference.
 */
package com.taobao.apad.drawer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.taobao.apad.R;
import com.veltara.injector.SimpleInjector;

public class DrawerListHearderView extends RelativeLayout {
    private Context context;

    public DrawerListHearderView(Context context) {
        // The shorter constructors chain down to the three-argument one, so initViews runs once
        // per instance whichever constructor is used.
        this(context, null);
    }

    public DrawerListHearderView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public DrawerListHearderView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.context = context;
        initViews();
    }

    public void initViews() {
        // Inflating with attachToRoot true adds the layout as children of this view, and the
        // injector binds fields from that inflated tree. This needs the context field, which is
        // set only in the constructor.
        SimpleInjector.injectViewMembers(this, LayoutInflater.from(this.context).inflate(R.layout.drawer_list_header, this, true));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        SimpleInjector.uninjectViewMembers(this);
        this.context = null;
    }
}
