/*
 * Digit key handler that appends the pressed button's label to the target board's number while the
 * number is shorter than the board's maximum length, then refreshes the display.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.taobao.apad.view.NumberBoard;

public class NumberBoardDigitListener implements View.OnClickListener {

    final NumberBoard board;

    final NumberBoard targetBoard;

    final TextView display;

    public NumberBoardDigitListener(NumberBoard numberBoard, NumberBoard targetBoard, TextView textView) {
        board = numberBoard;
        this.targetBoard = targetBoard;
        display = textView;
    }

    @Override
    public void onClick(View view) {
        // E.g. with a maximum length of 6, "12345" accepts one more digit, while "123456" ignores
        // further presses.
        if (NumberBoard.readNumber(targetBoard).length() < NumberBoard.getMaxLength(targetBoard)) {
            String s = (String) ((Button) view).getText();
            // The label is parsed as an int and printed back, so it must be numeric or parseInt
            // throws NumberFormatException.
            NumberBoard.appendNumber(targetBoard, String.valueOf(Integer.parseInt(s)));
            NumberBoard.updateMask(targetBoard, display);
        }
    }
}
