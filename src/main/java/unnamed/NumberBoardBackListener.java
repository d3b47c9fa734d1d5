package unnamed;

import android.view.View;

import com.taobao.apad.view.NumberBoard;

public class NumberBoardBackListener implements View.OnClickListener {

    final NumberBoard ownerBoard;

    final NumberBoard.OnBackListener backListener;

    final NumberBoard targetBoard;

    public NumberBoardBackListener(NumberBoard ownerBoard1, NumberBoard.OnBackListener onBackListener, NumberBoard targetBoard1) {
        ownerBoard = ownerBoard1;
        backListener = onBackListener;
        targetBoard = targetBoard1;
    }

    @Override
    public void onClick(View view) {
        // Forwards to the supplied back callback with the target board; the callback must be
        // non-null.
        backListener.onBack(targetBoard);
    }
}
