/*
 * Inflates a PIN-style number keyboard layout into this LinearLayout. It wires the ten digit keys
 * to one shared digit listener and the backspace key to a backspace listener, and both listeners
 * get this board and the password TextView. The entered digits live in the private number string,
 * which starts empty. Public static helpers read, replace and append to that string and read the
 * maximum length, so listener classes outside this package can work on a board. updateMask redraws
 * the TextView as one asterisk per digit.
 */
package com.taobao.apad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.apad.R;

import unnamed.NumberBoardBackListener;
import unnamed.NumberBoardBackspaceListener;
import unnamed.NumberBoardDigitListener;

public class NumberBoard extends LinearLayout {

    private View keyboardView;
    /**
     * Digits entered so far; every constructor starts it as the empty string, so appendNumber only
     * meets null if setNumber has stored one.
     */
    private String number;
    /**
     * Upper bound read through getMaxLength; it is zero until setMaxLength is called, and this
     * class does not check it itself.
     */
    private int    maxLength;

    public NumberBoard(Context context) {
        super(context);
        keyboardView = null;
        number = "";
        maxLength = 0;
        initView(context);
    }

    public NumberBoard(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        keyboardView = null;
        number = "";
        maxLength = 0;
        initView(context);
    }

    public NumberBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        keyboardView = null;
        number = "";
        maxLength = 0;
        initView(context);
    }

    private void initView(Context context) {
        // The layout is inflated without a parent and then added as the only child, so every key
        // lookup below goes through keyboardView.
        keyboardView = LayoutInflater.from(context).inflate(R.layout.number_board, null, false);
        this.addView(keyboardView);
        final TextView textView = (TextView) keyboardView.findViewById(R.id.inputpassword);


        // digit listener
        NumberBoardDigitListener digitListener = new NumberBoardDigitListener(this,this, textView);
        // One listener instance serves all ten keys; it receives this board for two constructor
        // parameters plus the TextView it updates.
        bindClick(keyboardView, R.id.number_board_key_0, digitListener);
        bindClick(keyboardView, R.id.number_board_key_1, digitListener);
        bindClick(keyboardView, R.id.number_board_key_2, digitListener);
        bindClick(keyboardView, R.id.number_board_key_3, digitListener);
        bindClick(keyboardView, R.id.number_board_key_4, digitListener);
        bindClick(keyboardView, R.id.number_board_key_5, digitListener);
        bindClick(keyboardView, R.id.number_board_key_6, digitListener);
        bindClick(keyboardView, R.id.number_board_key_7, digitListener);
        bindClick(keyboardView, R.id.number_board_key_8, digitListener);
        bindClick(keyboardView, R.id.number_board_key_9, digitListener);

        // backspace listener
        NumberBoardBackspaceListener backspaceListener = new NumberBoardBackspaceListener(this, this, textView);
        bindClick(keyboardView, R.id.number_board_backspace, backspaceListener);

    }

    /**
     * findViewById returns null when buttonId is not in v's layout, so a missing key id makes this
     * call throw.
     */
    private void bindClick(View v, int buttonId, OnClickListener listener) {
        v.findViewById(buttonId).setOnClickListener(listener);
    }

    public interface OnBackListener {
        public void onBack(NumberBoard self);
    }

    public String getNumber() {
        return number;
    }

    public void setMaxLength(int length) {
        maxLength = length;
    }

    public void setTitle(String title) {
        if (keyboardView != null) {
            Label titleTextView = (Label) keyboardView.findViewById(R.id.number_board_usage_title);
            titleTextView.setText(title);
        }
    }

    /**
     * A null listener is ignored, leaving whatever click handler the back button already had.
     */
    public void setOnBackListener(OnBackListener listener) {
        if (keyboardView != null && listener != null) {
            View backButton = keyboardView.findViewById(R.id.number_board_back_button);
            backButton.setOnClickListener(new NumberBoardBackListener(this,listener, this));
        }
    }
    /*
    * shows one asterisk per entered digit
    */
    private void showMasked(TextView tv) {
        // For number "123" the loop appends three times and the view shows "***"; an empty number
        // clears the text.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < number.length(); ++i) {
            sb.append("*");
        }
        tv.setText(sb.toString());
    }

    /**
     * These static accessors take the board as an argument and give outside code access to its
     * private fields.
     */
    public static String readNumber(NumberBoard board) {
        return board.number;
    }

    public static void setNumber(NumberBoard board, String number) {
        board.number = number;
    }

    public static void appendNumber(NumberBoard board, String digit) {
        board.number = board.number + digit;
    }

    public static int getMaxLength(NumberBoard board) {
        return board.maxLength;
    }

    public static void updateMask(NumberBoard board, TextView tv) {
        board.showMasked(tv);
    }
}
