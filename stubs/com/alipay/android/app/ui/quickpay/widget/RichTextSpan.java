/*
 * Stand-in for the payment SDK's text run style (com.alipay.android.app), which no registry serves:
 * colour, a size when positive, and an "underline" or "line-through" decoration.
 */
package com.alipay.android.app.ui.quickpay.widget;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public class RichTextSpan extends MetricAffectingSpan {

    private final int color;

    private final float size;

    private final String decoration;

    public RichTextSpan(int color, float size, String decoration) {
        this.color = color;
        this.size = size;
        this.decoration = decoration;
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        if (size > 0) {
            paint.setTextSize(size);
        }
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        updateMeasureState(paint);
        paint.setColor(color);
        paint.setUnderlineText("underline".equals(decoration));
        paint.setStrikeThruText("line-through".equals(decoration));
    }
}
