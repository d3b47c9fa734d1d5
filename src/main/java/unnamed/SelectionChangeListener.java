/*
 * Records each new progress bar selection and marks the element changed unless it equals the
 * initial value; for example, with initial "A", picking "B" sets true and going back to "A" sets
 * false.
 */
package unnamed;

import com.alipay.android.app.ui.quickpay.widget.CustomProgressBar;

class SelectionChangeListener implements CustomProgressBar.OnSelectionChangeListener {
	private final SelectElement element;
	
	SelectionChangeListener(SelectElement element) {
		super();
		this.element = element;
	}

	@Override
	public void onSelectionChange(String str) {
		element.selectedValue = str;
		element.progressBar.setSelection(element.selectedValue);
		if (element.selectedValue.equals(element.initialValue)) {
			element.setmSubmitValueChange(false);
		} else {
			element.setmSubmitValueChange(true);
		}
	}
}
