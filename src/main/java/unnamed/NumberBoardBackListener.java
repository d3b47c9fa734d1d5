/*
 * Click handler for a number board's back key: each click hands a board to the OnBackListener
 * supplied at construction.
 */
package unnamed;

import android.view.View;

import com.taobao.apad.view.NumberBoard;

public class NumberBoardBackListener implements View.OnClickListener {

    final NumberBoard ownerBoard;

    final NumberBoard.OnBackListener backListener;

    final NumberBoard targetBoard;

    public NumberBoardBackListener(NumberBoard ownerBoard, NumberBoard.OnBackListener onBackListener, NumberBoard targetBoard) {
        this.ownerBoard = ownerBoard;
        backListener = onBackListener;
        this.targetBoard = targetBoard;
    }

    @Override
    public void onClick(View view) {
        // The callback receives targetBoard, not ownerBoard.
        backListener.onBack(targetBoard);
    }
}
