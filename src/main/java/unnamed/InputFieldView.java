/*
 * Single-line text field bound to an InputComponent, which writes the typed text back and
 * validates it. saveAndValidate copies the text into the component and runs validate; on failure
 * it shows the error message under the field and swaps the field background. It runs when focus
 * leaves the field, when Enter is released on non-empty text, and from verifyInput. Typing again
 * hides the error through InputTextWatcher.
 */
package unnamed;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.apad.R;

public class InputFieldView extends BaseComponent implements View.OnFocusChangeListener, View.OnKeyListener {

	EditText inputView;

	TextView errorView;

	InputComponent field;

	public InputFieldView(Context context) {
		super(context);
	}

	@Override
	protected View createView() {
		View contentView = View.inflate(getContext(), R.layout.item_input_text_view, null);
		errorView = ((TextView) contentView.findViewById(R.id.order_detail_error_view));
		errorView.setVisibility(View.GONE);
		inputView = ((EditText) contentView.findViewById(R.id.order_detail_input_value));
		// IME_ACTION_DONE together with setSingleLine makes the keyboard offer a done action
		// instead of a new line.
		inputView.setImeOptions(EditorInfo.IME_ACTION_DONE);
		inputView.setOnFocusChangeListener(this);
		inputView.setSingleLine();
		inputView.setOnKeyListener(this);
		inputView.addTextChangedListener(new InputTextWatcher(this));

		LinearLayout rootView = new LinearLayout(getContext());
		rootView.setOrientation(LinearLayout.VERTICAL);
		int height = getContext().getResources().getDimensionPixelSize(R.dimen.order_detail_input_height);
		rootView.addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));

		return rootView;
	}

	@Override
	protected void bind(BaseComponent2 component) {
		field = ((InputComponent) component);
		// Any MASK attribute switches the field to password input; other attributes leave the
		// input type unchanged.
		for (InputAttr attr : field.getAttr()) {
			if (attr == InputAttr.MASK) {
				inputView.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
			}
		}
		inputView.setHint(field.getPlaceholder());
		inputView.setText(field.getValue());

		// HintTextUpdater is posted to the root view's message queue instead of running now, so it
		// executes on a later UI pass.
		rootView.post(new HintTextUpdater(this));
	}

	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event) {
		// Only the key release counts, so one Enter press validates once; for an empty field it
		// returns false and lets the key through.
		if ((event.getAction() == KeyEvent.ACTION_UP) && (keyCode == KeyEvent.KEYCODE_ENTER) && (inputView.getText().toString().length() > 0)) {
			saveAndValidate();
			return true;
		}
		return false;
	}

	@Override
	public void onFocusChange(View view, boolean focused) {
		if (!focused) {
			saveAndValidate();
		}
	}

	public boolean verifyInput() {
		boolean valid = saveAndValidate();
		if (!valid) {
			// On failure, focus is cleared now and FocusRunnable is posted to run 800 ms later.
			inputView.clearFocus();
			rootView.postDelayed(new FocusRunnable(this), 800L);
		}
		return valid;
	}

	/**
	 * 重新输入时去掉上次校验的错误提示
	 */
	static class InputTextWatcher implements TextWatcher {
		final InputFieldView owner;

		InputTextWatcher(InputFieldView owner) {
			this.owner = owner;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			owner.errorView.setVisibility(View.GONE);
		}
	}

	private boolean saveAndValidate() {
		// The component is updated before validation, so an invalid value is still stored on it.
		field.setValue(inputView.getText().toString());
		ValidationResult result = this.field.validate();
		boolean valied = result.isValid();
		if (!valied) {
			this.inputView.setBackgroundResource(R.drawable.aa_ofderconfirm__input_hint);
			this.errorView.setVisibility(View.VISIBLE);
			this.errorView.setText(result.getErrorMsg());
		}
		return valied;
	}
}
