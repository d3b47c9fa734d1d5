/*
 * List view that applies the app word font to its tip view and holds back its own interception
 * while a drag is mostly horizontal. onInterceptTouchEvent sums absolute X and Y movement since
 * the last ACTION_DOWN and, once X leads, stops passing MOVE events to the parent's interception
 * until another action type arrives.
 */
package com.taobao.apad.order.views;

import android.content.Context;
import android.taobao.listview.ListRichView;
import android.taobao.util.TaoLog;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import unnamed.AppFonts;

public class CustomFontListRichView extends ListRichView {

    /**
     * Set when a MOVE was judged horizontal; with lastAction it makes later MOVEs skip the
     * comparison.
     */
    boolean isHorizontalScroll = false;
    int lastAction = MotionEvent.ACTION_DOWN;
    /**
     * Sums of absolute movement since ACTION_DOWN, grown from lastX and lastY on each MOVE.
     */
    float totalDeltaX = 0;
    float totalDeltaY = 0;
    float lastX = 0;
    float lastY = 0;

    public CustomFontListRichView(Context context) {
        super(context);
    }

    public CustomFontListRichView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomFontListRichView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public View onCreateTipView() {
        View tipView = super.onCreateTipView();
        if (tipView != null) {
            try {
                // A tip view that is not a TextView makes the cast throw; the exception is logged
                // and the view is returned without the font.
                TextView textView = (TextView) tipView;
                textView.setTypeface(AppFonts.wordFont);
            } catch (Exception e) {
                if(e != null){
                    TaoLog.Logw("CustomFontListRichView","onCreateTipView(): " + e.getMessage());
                }
                
            }
        }
        return tipView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 这里需要区分横向动作还是纵向动作，避免在横向操作时滚动列表
        final int action = ev.getAction();

        boolean intercept = false;
        switch (action) {
        // 按下时重置累计位移
            case MotionEvent.ACTION_DOWN:
                totalDeltaX = 0;
                totalDeltaY = 0;
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float x = ev.getX();
                final float y = ev.getY();
                float deltaX = Math.abs(x - lastX);
                float deltaY = Math.abs(y - lastY);
                totalDeltaX += deltaX;
                totalDeltaY += deltaY;
                lastX = x;
                lastY = y;
                if (isHorizontalScroll && lastAction == MotionEvent.ACTION_MOVE) {
                    // 之前是横向
                    intercept = false;
                    return intercept;
                }
                // Example: DOWN at (0,0), MOVE to (10,3) gives totals 10 and 3, so the move is not
                // intercepted and later MOVEs return false at once. Equal totals count as vertical
                // and fall through to the parent.
                if (totalDeltaX > totalDeltaY) {
                    // 之前移动相比是主要横向，不拦截ACTION_MOVE
                    intercept = false;
                    isHorizontalScroll = true;
                    lastAction = MotionEvent.ACTION_MOVE;
                    return intercept;
                }
            default:
                break;
        }
        // Reached by DOWN, other actions and MOVEs that are not horizontal; it clears the
        // horizontal flag before handing the event to ListRichView.
        isHorizontalScroll = false;
        lastAction = action;
        intercept = super.onInterceptTouchEvent(ev);
        return intercept;
    }

}
