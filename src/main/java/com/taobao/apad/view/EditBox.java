package com.taobao.apad.view;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.EditText;

import com.taobao.apad.R;
import com.taobao.apad.core.APadApplication;

import unnamed.AppFonts;
import unnamed.StrokedRoundRectDrawable;

/**
 * Custom UI widget for an edit box
 *
 * This widget is a custom EditText with the app's font, colors and a rounded border
 */
public class EditBox extends EditText {

    /**
     * Runs when inflated from layout XML. applyStyle runs after super, so its font, colors and
     * border replace any set in the XML attributes.
     */
    public EditBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyStyle(context, attrs);
    }

    public EditBox(Context context) {
        super(context);
        applyStyle(context, null);
    }

    /**
     * Set the style for this widget
     */
    private void applyStyle(Context context, AttributeSet attrs) {
        // Set the font typface
        setTypeface(AppFonts.wordFont);

        // Set the text color
        setTextColor(context.getResources().getColor(R.color.edit_box_text));
        setHintTextColor(context.getResources().getColor(R.color.edit_box_hint));

        // Set the border style
        int strokeColor = context.getResources().getColor(R.color.edit_box_stroke);
        // The 5dp corner radius is converted to pixels so corners look the same at every screen
        // density.
        int roundRadius = APadApplication.getScreen().dp2px(5);
        StateListDrawable drawableState = new StateListDrawable();
        // The border is registered only for the enabled state. When disabled, no state matches, so
        // no background is drawn.
        drawableState.addState(new int[]{android.R.attr.state_enabled},
                new StrokedRoundRectDrawable(roundRadius, 0, strokeColor, 3));
        setBackgroundDrawable(drawableState);
    }

}
