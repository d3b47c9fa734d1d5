/*
 * Runnable that moves input focus to the owning field's input view when it runs.
 */
package unnamed;

class FocusRunnable implements Runnable {
    final InputFieldView owner;

    FocusRunnable(InputFieldView focusableEditText) {
        owner = focusableEditText;
    }

    @Override
    public void run() {
        owner.inputView.requestFocus();
    }
}
