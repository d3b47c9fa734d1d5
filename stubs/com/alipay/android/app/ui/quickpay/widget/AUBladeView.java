/*
 * Stand-in for the payment SDK's index letter bar (com.alipay.android.app), which no registry
 * serves: one row per letter, a tap hands the letter on.
 */
package com.alipay.android.app.ui.quickpay.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class AUBladeView extends LinearLayout {

    public interface a {
        void onItemClick(String s);
    }

    private a listener;

    public AUBladeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setLetter(List<String> letters) {
        removeAllViews();
        for (final String letter : letters) {
            TextView view = new TextView(getContext());
            view.setText(letter);
            view.setGravity(Gravity.CENTER);
            view.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(letter);
                    }
                }
            });
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        }
    }

    public void setOnItemClickListener(a listener) {
        this.listener = listener;
    }
}
