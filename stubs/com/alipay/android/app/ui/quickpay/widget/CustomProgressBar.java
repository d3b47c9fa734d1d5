/*
 * Stand-in for the payment SDK's stepped choice bar (com.alipay.android.app), which no registry
 * serves: a SeekBar with one step per text, telling the listener the text the user moves to.
 */
package com.alipay.android.app.ui.quickpay.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class CustomProgressBar extends SeekBar {

    public interface OnSelectionChangeListener {
        void onSelectionChange(String str);
    }

    private String[] texts;

    public CustomProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgressTexts(String[] texts) {
        this.texts = texts;
        setMax(texts == null ? 0 : texts.length - 1);
    }

    public void setSelection(String text) {
        for (int i = 0; texts != null && i < texts.length; i++) {
            if (texts[i].equals(text)) {
                setProgress(i);
                return;
            }
        }
    }

    public void setOnSelectionChangeListener(final OnSelectionChangeListener listener) {
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (fromUser && texts != null && progress < texts.length) {
                    listener.onSelectionChange(texts[progress]);
                }
            }

            public void onStartTrackingTouch(SeekBar bar) {
            }

            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
    }
}
