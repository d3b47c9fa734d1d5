package com.taobao.apad.view.backup;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import unnamed.AppFonts;

/**
 * A Button which uses a specific Font.
 */
public class WordButton extends Button
{

    public WordButton(Context context)
    {
        // Delegates to the two-argument constructor with null attributes, which itself applies the
        // font.
        this(context, null);
        applyFont(context);
    }

    public WordButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        applyFont(context);
    }

    public WordButton(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        applyFont(context);
    }

    /**
     * Each constructor calls this after the superclass constructor, so this typeface replaces any
     * font set by the style or XML attributes.
     */
    private void applyFont(Context context)
    {
        // Every instance takes the same static typeface from AppFonts.
        this.setTypeface(AppFonts.wordFont);
    }
}
