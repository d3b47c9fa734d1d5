/*
 * Stand-in for the payment SDK's edit text (com.alipay.android.app), which no registry serves: the
 * platform's EditText whose right-hand icon shows while it has focus and text, and hands a tap on
 * to its icon listener.
 */
package com.alipay.android.app.ui.quickpay.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

public class CustomEditText extends EditText {

    public interface OnIconClickListener {
        void onClick(Drawable drawable);
    }

    public interface OnDoneListener {
        void onDone();
    }

    public interface OnFocusChangedListener {
        void onFocusChange(View v, boolean hasFocus);
    }

    private OnIconClickListener iconListener;

    private Drawable icon;

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void justInitIconListener(OnIconClickListener listener) {
        iconListener = listener;
    }

    public void onFocusChange(View v, boolean hasFocus) {
        Drawable[] d = getCompoundDrawables();
        if (icon == null) {
            icon = d[2];
        }
        setCompoundDrawables(d[0], d[1], hasFocus && length() > 0 ? icon : null, d[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable right = getCompoundDrawables()[2];
        if (right != null && iconListener != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getPaddingRight() - right.getBounds().width()) {
            iconListener.onClick(right);
            return true;
        }
        return super.onTouchEvent(event);
    }
}
