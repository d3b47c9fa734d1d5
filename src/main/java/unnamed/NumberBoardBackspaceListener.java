/*
 * Backspace key for a number board: it removes the last character of the target board's number, if
 * there is one, and refreshes the masked display.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.taobao.apad.view.NumberBoard;

public class NumberBoardBackspaceListener implements View.OnClickListener {

    final NumberBoard board;

    final NumberBoard targetBoard;

    final TextView display;

    public NumberBoardBackspaceListener(NumberBoard board, NumberBoard targetBoard, TextView textView) {
        this.board = board;
        this.targetBoard = targetBoard;
        display = textView;
    }

    @Override
    public void onClick(View view) {
        String s;
        int len;
        // An empty number is left as is; otherwise one character is cut, e.g. "123" becomes "12".
        if (NumberBoard.readNumber(targetBoard).length() > 0) {
            s = NumberBoard.readNumber(targetBoard);
            len = s.length();
            s = s.substring(0, len - 1);
            NumberBoard.setNumber(targetBoard, s);
        }
        // This runs even when nothing was removed, so the display always matches the current
        // number.
        NumberBoard.updateMask(targetBoard, display);
    }
}
