/*
 * A draggable floating icon drawn in its own window above other apps. show() adds it at (300,0)
 * from the top-left corner. Dragging moves the window with the finger. Lifting the finger slides
 * the window toward the nearest screen edge over 400 ms, and a press that moved at most 10 px also
 * counts as a click. Y values are measured below the status bar, whose height is read by
 * reflection and cached.
 */
package com.taobao.apad.settings.helper;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.taobao.apad.R;
import com.taobao.apad.core.APadApplication;

import java.lang.reflect.Field;

import unnamed.ScreenInfo;
import unnamed.FloatViewAnimator;

public class FloatView extends RelativeLayout {

    /**
     * Returns the live params object, not a copy, so x and y changed through it reach the window
     * only through updateViewLayout.
     */
    public static WindowManager.LayoutParams getWindowParams(FloatView v) {
        return v.layoutParams;
    }

    public static WindowManager getWindowManager(FloatView v) {
        return v.windowManager;
    }

    /**
     * downX and downY are the grip point inside the view at press time. The press fields keep the
     * screen point at press. rawX and adjustInScreenY hold the latest screen point.
     */
    private float               downX, downY, rawX, pressRawX, pressRawY, adjustInScreenY;
    /**
     * Zero means not read yet, so a failed lookup is tried again on the next call.
     */
    private int                 statusBarHeight = 0;
    private WindowManager       windowManager;
    private WindowManager.LayoutParams layoutParams;

    public FloatView(Context context) {
        super(context);
        windowManager = (WindowManager) getContext().getApplicationContext().getSystemService(
                Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        initView();
    }

    private void initView() {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageResource(R.drawable.float_view_icon);
        ScreenInfo screen = APadApplication.getScreen();
        addView(imageView, new ViewGroup.LayoutParams(screen.dp2px(50), screen.dp2px(50)));
    }

    /**
     * Reads the status_bar_height id from the platform's internal dimen class and converts it to
     * pixels. On any exception it prints the trace and returns 0, which leaves Y unshifted.
     */
    private int getStatusBarHeight() {
        if (statusBarHeight == 0) {
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object o = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = (Integer) field.get(o);
                statusBarHeight = getResources().getDimensionPixelSize(x);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return statusBarHeight;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        rawX = event.getRawX();
        adjustInScreenY = event.getRawY() - getStatusBarHeight();

        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // Keeping the grip offset holds the same spot under the finger while dragging: grip
            // (20,30) with the finger at (500,650) puts the window at (480,620).
            downX = event.getX();
            downY = event.getY();
            pressRawX = rawX;
            pressRawY = adjustInScreenY;
            break;
        case MotionEvent.ACTION_UP:
            // The snap runs on every release, including taps.
            snapToEdge();
            // 抬起时位移不超过 10 像素视为点击
            if (Math.abs(pressRawX - rawX) <= 10.0F
                    && Math.abs(pressRawY - adjustInScreenY) <= 10.0F) {
                performClick();
            }
            break;
        case MotionEvent.ACTION_MOVE:
            updateViewPosition();
            break;
        default:
            break;
        }
        // Returning true claims the whole gesture, so move and up events keep arriving here.
        return true;
    }

    private void updateViewPosition() {
        layoutParams.x = (int) (rawX - downX);// 窗口位置改变
        layoutParams.y = (int) (adjustInScreenY - downY);
        windowManager.updateViewLayout(this, layoutParams);
    }

    private void animateToEdge(int snapX, int snapY) {
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels - getStatusBarHeight();
        // 目标坐标：snapX 为 -1 时为 0，为 1 时为 screenWidth + 视图宽度；snapY 同理
        int finalX = (screenWidth + getWidth()) * (snapX + 1) / 2;
        int finalY = (screenHeight + getHeight()) * (snapY + 1) / 2;
        int startX = layoutParams.x;
        int startY = layoutParams.y;
        // This is the distance left to travel, and it is 0 on an axis whose snap is 0. With startX
        // 100: snapX -1 gives 100, and snapX 1 on a 1080 px screen with a 150 px view gives 1230 -
        // 100 = 1130.
        int animateAbsX = Math.abs(snapX) * (finalX - startX * snapX);
        int animateAbsY = Math.abs(snapY) * (finalY - startY * snapY);
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1).setDuration(400);
        animator.addUpdateListener(new FloatViewAnimator(this, startX, snapX,
                animateAbsX, startY, snapY, animateAbsY));
        animator.start();
    }

    private void snapToEdge() {
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels - getStatusBarHeight();
        int snapX = (layoutParams.x + getWidth() / 2 > screenWidth / 2) ? 1
                : -1;
        int snapY = (layoutParams.y + getHeight() / 2 > screenHeight / 2) ? 1
                : -1;

        int deltaX = (snapX + 1) * screenWidth / 2
                - (layoutParams.x + getWidth() / 2);
        int deltaY = (snapY + 1) * screenHeight / 2
                - (layoutParams.y + getHeight() / 2);

        // Each signed delta is the center's distance to the nearer edge on that axis, and only the
        // closer axis keeps its direction; ties snap vertically. Example: a 1080x1800 area with a
        // 150 px view at (100,800) has its center at (175,875), so the distances are 175 and 875
        // and the view slides left.
        if (deltaX * snapX < deltaY * snapY) {
            snapY = 0;
        } else {
            snapX = 0;
        }
        animateToEdge(snapX, snapY);
    }

    public void show() {
        layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE; // 显示在应用之上的系统窗口类型
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL; // 不可聚焦，不拦截窗口外的触摸
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;// /调整悬浮窗口至左上角
        layoutParams.x = 300;// 以屏幕左上角为原点，设置x、y初始值
        layoutParams.y = 0;
        // Must come before any drag, since updateViewLayout needs the view attached.
        windowManager.addView(this, layoutParams);
    }

    public void hide() {
        windowManager.removeView(this);
    }
}
