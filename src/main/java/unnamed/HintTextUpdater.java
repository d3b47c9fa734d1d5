/*
 * Runnable that copies the owning field's placeholder into the input view's hint and the field's
 * current value into its text.
 */
package unnamed;

class HintTextUpdater implements Runnable {
    final InputFieldView owner;

    HintTextUpdater(InputFieldView inputFieldView) {
        owner = inputFieldView;
    }

    @Override
    public void run() {
        owner.inputView.setHint(owner.field.getPlaceholder());
        owner.inputView.setText(owner.field.getValue());
    }
}
