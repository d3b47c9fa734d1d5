/*
 * NumberPicker whose inner text field is restyled as it is added: the platform picker adds its
 * EditText through addView while constructing, and each overload here hands the child to
 * updateView. The field gets the app font at 15dip in the sandwich_black colour and is disabled
 * and unfocusable, so values change only by scrolling, never by typing.
 */
package com.taobao.apad.goods.sku.ui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.taobao.apad.R;

import unnamed.AppFonts;

public class AreaPicker extends NumberPicker {
    public AreaPicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AreaPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AreaPicker(Context context) {
        super(context);
    }

    /**
     * All three overloads are covered because children may arrive through any of them; updateView
     * only sets properties, so repeating it on one child is harmless.
     */
    @Override
    public void addView(View child) {
        super.addView(child);
        updateView(child);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        updateView(child);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        super.addView(child, params);
        updateView(child);
    }

    public void updateView(View view) {
        // Children that are not EditText are left unchanged.
        if (view instanceof EditText) {
            ((EditText) view).setTypeface(AppFonts.wordFont, Typeface.NORMAL);
            ((EditText) view).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0f);
            ((EditText) view).setEnabled(false);
            ((EditText) view).setTextColor(getResources().getColor(R.color.sandwich_black));
            ((EditText) view).setFocusableInTouchMode(false);
            ((EditText) view).setFocusable(false);
        }
    }
}
