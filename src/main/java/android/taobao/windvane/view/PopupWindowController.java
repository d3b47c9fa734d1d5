/*
 * Builds a full-screen PopupWindow whose tinted root holds a white menu pinned to the bottom. The
 * menu has one button per tag, all sharing the caller's listener, then a cancel button that hides
 * the window. The root's touch listener is given this controller and the cancel button. Build
 * once, then call show and hide; calling hide when already hidden does nothing.
 */
package android.taobao.windvane.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import unnamed.PopupTouchListener;

/**
 * 底部弹出的菜单：每个tag一个按钮，最后是取消按钮；点菜单以外的区域等同取消
 */
public class PopupWindowController {
    public LinearLayout popupLayout;
    private View parent;
    private PopupWindow popupWindow;

    public PopupWindowController(Context context, View parent, String[] tags, View.OnClickListener listener) {
        this.parent = parent;
        popupLayout = new LinearLayout(context);
        popupLayout.setOrientation(LinearLayout.VERTICAL);
        popupLayout.setBackgroundColor(Color.WHITE);
        if (tags != null) {
            for (String tag : tags) {
                Button item = new Button(context);
                item.setText(tag);
                // The tag string is also the view tag, so the shared listener can tell which item
                // was clicked.
                item.setTag(tag);
                item.setOnClickListener(listener);
                popupLayout.addView(item);
            }
        }
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
        popupLayout.addView(cancel);

        FrameLayout root = new FrameLayout(context);
        // Half-transparent black dims the page around the menu.
        root.setBackgroundColor(0x80000000);
        root.addView(popupLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        root.setOnTouchListener(new PopupTouchListener(this, cancel));
        // Fills the screen and is focusable, so it takes touch and key input while shown.
        popupWindow = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void show() {
        // Zero offsets; the menu sits at the bottom because of its own layout gravity inside the
        // full-size root.
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    public void hide() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
