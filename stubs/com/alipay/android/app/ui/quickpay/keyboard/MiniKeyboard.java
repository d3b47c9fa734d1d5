/*
 * Stand-in for the payment SDK's keyboard view (com.alipay.android.app), which no registry serves:
 * the platform's KeyboardView.
 */
package com.alipay.android.app.ui.quickpay.keyboard;

import android.content.Context;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

public class MiniKeyboard extends KeyboardView {

    public MiniKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
