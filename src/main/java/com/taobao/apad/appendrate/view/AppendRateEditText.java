/*
 * An EditBox for append-rate text that holds a trade id and an optional TextChangeListener. The
 * constructor attaches an AppendRateTextWatcher that is given this view, so the watcher can read
 * both public fields.
 */
package com.taobao.apad.appendrate.view;

import android.content.Context;
import android.util.AttributeSet;

import com.taobao.apad.view.EditBox;

import unnamed.AppendRateTextWatcher;

public class AppendRateEditText extends EditBox {
    public interface TextChangeListener{
        public void onTextChanged(String oldTxt,String newTxt);
    }

    public String tradeId;
    /**
     * Stays null until setTextChangeListener is called.
     */
    public TextChangeListener textChangeListener;

    public AppendRateEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        addTextChangedListener(new AppendRateTextWatcher(this));
    }


    public String getTradeId() {
        return tradeId;
    }


    public void setTradeId(String tradeId) {
        this.tradeId = tradeId;
    }


    public void setTextChangeListener(TextChangeListener textChangeListener) {
        this.textChangeListener = textChangeListener;
    }
}
