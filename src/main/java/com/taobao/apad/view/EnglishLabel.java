/*
 * A TextView that shows its text in AppFonts.letterFont; every constructor path ends at the
 * three-argument one, which calls the framework constructor and then sets that typeface.
 */
package com.taobao.apad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import unnamed.AppFonts;

public class EnglishLabel extends TextView {

    public EnglishLabel(Context context) {
        this(context, null);
    }

    public EnglishLabel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        applyTypeface();
    }

    public EnglishLabel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyTypeface();
    }

    private void applyTypeface() {
        setTypeface(AppFonts.letterFont);
    }

}
