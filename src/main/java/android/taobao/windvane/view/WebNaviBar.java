/*
 * A horizontal bar of three equal-width ImageView buttons for back, forward and refresh. Each is
 * wired to a NaviBarClickListener with action 2, 3 or 4. setLoading swaps the third button between
 * the stop and refresh drawables.
 */
package android.taobao.windvane.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import unnamed.NaviBarClickListener;

/**
 * 网页的导航栏：后退、前进、刷新/停止。drawableRefresh[0]为停止，[1]为刷新
 */
public class WebNaviBar extends LinearLayout {
    public Context mContext;
    public WebView webview;
    public ImageView imgRefresh;
    /**
     * Two fixed slots, filled in the constructor; setLoading indexes them by the loading flag.
     */
    public Drawable[] drawableRefresh = new Drawable[2];

    public WebNaviBar(Context context, WebView webview) {
        super(context);
        this.mContext = context;
        this.webview = webview;
        setGravity(Gravity.CENTER_VERTICAL);
        addButton(android.R.drawable.ic_media_previous, 2);
        addButton(android.R.drawable.ic_media_next, 3);
        drawableRefresh[0] = context.getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        drawableRefresh[1] = context.getResources().getDrawable(android.R.drawable.ic_menu_rotate);
        // Created with no image, then set to refresh, the idle state.
        imgRefresh = addButton(0, 4);
        imgRefresh.setImageDrawable(drawableRefresh[1]);
    }

    private ImageView addButton(int resId, int action) {
        ImageView button = new ImageView(mContext);
        if (resId != 0) {
            button.setImageResource(resId);
        }
        button.setOnClickListener(new NaviBarClickListener(this, action));
        // Width 0 with weight 1 gives each button a third of the bar.
        addView(button, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    /**
     * 页面加载中显示停止，加载完显示刷新
     */
    public void setLoading(boolean loading) {
        imgRefresh.setImageDrawable(drawableRefresh[loading ? 0 : 1]);
    }
}
