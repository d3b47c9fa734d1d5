/*
 * A TextView that picks its typeface from the app fonts: wordFont by default, and letterFont when
 * the layout sets the first Label styleable attribute to 1.
 */
package com.taobao.apad.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.taobao.apad.R;

import unnamed.AppFonts;

public class Label extends TextView {

    public Label(Context context) {
        super(context);
        setTypeface(AppFonts.wordFont);
    }

    public Label(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Get fontType specifed in layout
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Label);
        int fontType = a.getInt(0, 0);

        if ((1) == fontType) {
            setTypeface(AppFonts.letterFont);
        } else {
            setTypeface(AppFonts.wordFont);
        }
        // Returns the TypedArray to the framework once the value has been read.
        a.recycle();
    }

}
