/*
 * A form input element made of a label, an edit text and an error line. parse reads label,
 * maxlength, regex and keep from JSON and must run before bindView, which applies them to views
 * from the mini_ui_input layout. bindView picks the input mode from the content type: "date" opens
 * an expiry-date picker; "card_no", "digit" and "money" get numeric input and the custom keyboard
 * through focus and click listeners; anything else uses the system keyboard with a clear icon. The
 * right compound drawable is shared by the clear icon and the scan-card icon. getFormatText strips
 * grouping spaces for submission and checks. After dispose, view methods guard against the null
 * edit text and do nothing.
 */
package unnamed;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.android.app.json.JSONException;
import com.alipay.android.app.ui.quickpay.widget.CustomEditText;

import org.luaj.vm2.LuaValue;

/**
 * 输入框元素：标签、输入框和错误提示。卡号、金额、数字输入用内置键盘，有效期输入弹出日期选择
 */
public class InputElement extends BaseInputComponent<LinearLayout> {

    /**
     * Null before bindView and after dispose; most methods check for that.
     */
    CustomEditText editText;
    Activity activity;
    TextView errorView;
    /**
     * Set only for the "date" content type; getSubmitValue then prefers its value over the typed
     * text.
     */
    ExpiryDateInput datePicker;
    private TextView labelView;
    private String label;
    /**
     * 0 means no length filter is set.
     */
    private int maxLength;
    /**
     * Empty means verifyInput checks only that the text is not empty.
     */
    private String regex;
    private boolean showScanCard = false;
    private KeyboardManager.KeepMode keepMode = KeyboardManager.KeepMode.PARENT;

    protected InputElement() {
    }

    @Override
    public void parse(JsonObject json) {
        super.parse(json);
        // Only keys present in the JSON overwrite a field, so the defaults above survive
        // otherwise.
        if (json.has("label")) {
            label = json.optString("label");
        }
        if (json.has("maxlength")) {
            maxLength = json.optInt("maxlength", 0);
        }
        if (json.has("regex")) {
            regex = json.optString("regex");
        }
        if (json.has("keep")) {
            // pre、parent、background
            String keep = json.optString("keep");
            // Matching ignores case; an unknown name leaves the previous mode, and since enum
            // names are unique at most one value matches.
            for (KeyboardManager.KeepMode mode : KeyboardManager.KeepMode.values()) {
                if (mode.name().equalsIgnoreCase(keep)) {
                    keepMode = mode;
                }
            }
        }
    }

    @Override
    protected int getLayoutResId() {
        return ResourceUtil.getLayoutId("mini_ui_input");
    }

    @Override
    protected void bindView(Activity activity, LinearLayout layout) {
        this.activity = activity;
        labelView = (TextView) layout.findViewById(ResourceUtil.getId("mini_input_lable"));
        editText = (CustomEditText) layout.findViewById(ResourceUtil.getId("mini_input_et"));
        errorView = (TextView) layout.findViewById(ResourceUtil.getId("mini_input_error_msg"));
        // A hidden label is also skipped by syncLabelWidth.
        if (TextUtils.isEmpty(label)) {
            labelView.setVisibility(View.GONE);
        } else {
            labelView.setVisibility(View.VISIBLE);
            labelView.setText(label);
        }
        errorView.setVisibility(View.GONE);
        editText.setHint(getHint());
        if (getValue() != null) {
            editText.setText(getValue().toString());
        }
        // Replaces any existing filters with the single length filter.
        if (maxLength > 0) {
            editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
        }
        // Digit and Money both get a numeric class, so a system IME that does appear shows digits.
        if (getInputFilterType() != InputFilterType.All) {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        editText.addTextChangedListener(new InputTextWatcher(this));
        editText.setOnEditorActionListener(new DoneActionListener(this));
        // "date" maps to InputFilterType.All, so it must be tested first or it would fall into the
        // clear-icon branch. Turning off focusability sends taps to the picker's click listener
        // instead of a keyboard.
        if ("date".equals(getContentType())) {
            // 有效期不用键盘输入
            datePicker = new ExpiryDateInput(activity, editText, eventListener);
            editText.setFocusable(false);
            editText.setOnClickListener(new DatePickerClickListener(this));
        } else if (getInputFilterType() != InputFilterType.All) {
            editText.setOnFocusChangeListener(new FocusListener(this));
            editText.setOnClickListener(new FieldClickListener(this));
        } else {
            editText.justInitIconListener(new ClearClickListener(this, editText));
        }
        disableExtraInit();
        // Runs after the listeners so that an empty card-number field starts with the scan icon.
        updateScanCardIcon();
    }

    /**
     * 普通输入框不弹出复制粘贴菜单
     */
    protected void disableExtraInit() {
        editText.setLongClickable(false);
    }

    private InputFilterType getInputFilterType() {
        String content = getContentType();
        // card_no and digit map to Digit, money maps to Money, and any other value, including null
        // and "date", maps to All.
        if ("card_no".equals(content) || "digit".equals(content)) {
            return InputFilterType.Digit;
        } else if ("money".equals(content)) {
            return InputFilterType.Money;
        }
        return InputFilterType.All;
    }

    public void setShowScanCard(boolean showScanCard) {
        this.showScanCard = showScanCard;
        updateScanCardIcon();
    }

    /**
     * 卡号输入框为空时显示扫卡图标，点击后读取银行卡号
     */
    private void updateScanCardIcon() {
        // Before bindView this only returns, so setShowScanCard just stores the flag and bindView
        // applies it later.
        if (editText == null || !"card_no".equals(getContentType())) {
            return;
        }
        // The scan icon shows only while the flag is on and the field is empty; in any other case
        // the right icon is removed.
        if (showScanCard && editText.length() == 0) {
            setRightIcon(editText, ResourceUtil.getDrawableId("mini_card_scan"));
            editText.justInitIconListener(new IconClickListener(this, new InputReadCallback(this)));
        } else {
            setRightIcon(editText, 0);
        }
    }

    void showClearIcon(EditText edit) {
        // The clear icon is shown only while the field has focus.
        if (edit.isFocused()) {
            setRightIcon(edit, ResourceUtil.getDrawableId("mini_input_clear"));
            if (edit instanceof CustomEditText) {
                ((CustomEditText) edit).justInitIconListener(new ClearClickListener(this, (CustomEditText) edit));
            }
        }
    }

    void hideClearIcon(EditText edit) {
        setRightIcon(edit, 0);
        // After the clear icon is removed, an empty card-number field gets its scan icon back.
        updateScanCardIcon();
    }

    private void setRightIcon(EditText edit, int resId) {
        // A resId of 0 removes the icon.
        Drawable icon = resId == 0 ? null : edit.getResources().getDrawable(resId);
        Drawable[] d = edit.getCompoundDrawables();
        // The compound drawables are ordered left, top, right, bottom; only the right one (index
        // 2) is replaced.
        edit.setCompoundDrawablesWithIntrinsicBounds(d[0], d[1], icon, d[3]);
    }

    /**
     * This overload leaves the text as is; it only resets the icons and hides the error.
     */
    void clearText(EditText edit) {
        hideClearIcon(edit);
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    @Override
    public void clearText() {
        if (editText != null) {
            // Posting runs setText on the view's thread after the work already queued there.
            editText.post(new SetTextRunnable(this, ""));
        }
    }

    KeyboardManager.KeepMode getKeyListener() {
        return keepMode;
    }

    boolean isKeyboardShowing() {
        return KeyboardManager.isAddKeyboard(activity);
    }

    void showKeyboard() {
        if (editText == null) {
            return;
        }
        InputFilterType type = getInputFilterType();
        // All uses the system IME; the other types use KeyboardManager's custom keyboard with this
        // element's keep mode.
        if (type == InputFilterType.All) {
            ViewUtils.showKeybroad(editText);
        } else {
            KeyboardManager.showKeyboard(type, activity, editText, null, true, keepMode);
        }
    }

    void hideKeyboard() {
        // If a custom keyboard is attached to the activity, that one is hidden; otherwise the
        // system IME is.
        if (KeyboardManager.isAddKeyboard(activity)) {
            KeyboardManager.hideKeyboard(activity, keepMode);
        } else if (editText != null) {
            ViewUtils.hideKeybroad(editText);
        }
    }

    @Override
    public void requestFocus() {
        if (editText != null) {
            editText.requestFocus();
        }
    }

    /**
     * 提交用的文本：卡号、金额等去掉用于分组显示的空格
     */
    public String getFormatText() {
        if (editText == null) {
            // Before bindView this falls back to the parsed value, and null becomes "".
            return getValue() == null ? "" : getValue().toString();
        }
        String text = editText.getText().toString();
        // Only spaces are removed, so "6222 0000 1111" becomes "622200001111" for Digit or Money,
        // while All text is returned unchanged.
        return getInputFilterType() == InputFilterType.All ? text : text.replace(" ", "");
    }

    /**
     * 对齐各输入框的标签宽度：返回已知的最大宽度，小于它的标签被拉宽
     */
    public int syncLabelWidth(int maxWidth) {
        if (labelView == null || labelView.getVisibility() != View.VISIBLE) {
            return maxWidth;
        }
        // A measure spec of 0 is UNSPECIFIED, so this yields the label's natural width.
        labelView.measure(0, 0);
        int width = labelView.getMeasuredWidth();
        // With maxWidth 120, a 90 px label is widened to 120 and 120 is returned; a 150 px label
        // is left as is and 150 is returned, and labels handled earlier are not widened by this
        // call.
        if (width < maxWidth) {
            labelView.setWidth(maxWidth);
            return maxWidth;
        }
        return width;
    }

    @Override
    public EditText getInputView() {
        return editText;
    }

    @Override
    public int getRealId() {
        View realView = editText;
        ElementFactory.setElementId(realView);
        // Returns the id read after ElementFactory.setElementId has run on the edit text, or 0
        // when there is none.
        return realView != null ? realView.getId() : 0;
    }

    @Override
    public boolean verifyInput() {
        // Hidden or unbound elements always pass.
        if (getVisibility() != View.VISIBLE || editText == null) {
            return true;
        }
        String text = getFormatText();
        // Empty text fails. String.matches must match the whole space-stripped text, so a regex of
        // \d{16} rejects "1234".
        boolean valid = !TextUtils.isEmpty(text) && (TextUtils.isEmpty(regex) || text.matches(regex));
        if (!valid) {
            // The hint doubles as the error message.
            showErrorMsg(getHint());
        }
        return valid;
    }

    @Override
    public void showErrorMsg(String errorMsg) {
        if (errorView != null && !TextUtils.isEmpty(errorMsg)) {
            // An empty message is ignored; a non-empty one is posted to the error view's thread.
            errorView.post(new ShowTextTask(this, errorMsg));
        }
    }

    @Override
    public JsonObject getSubmitValue() {
        JsonObject params = getParams();
        // With null params nothing is added and null is returned.
        if (params != null) {
            try {
                if (datePicker != null) {
                    params.put(getName(), datePicker.getSubmitValue());
                } else {
                    params.put(getName(), getFormatText());
                }
            } catch (JSONException e) {
                LogUtils.printExceptionStackTrace(e);
            }
        }
        return params;
    }

    @Override
    public String attr(String name) {
        String attr = super.attr(name);
        // Falls back to the current text only when the superclass has no answer for "value".
        if (attr == null && editText != null && "value".equalsIgnoreCase(name)) {
            attr = getFormatText();
        }
        return attr;
    }

    @Override
    public boolean attr(String name, String value) {
        boolean result = super.attr(name, value);
        // If the superclass did not handle "value", the text is set asynchronously and the call
        // still reports success.
        if (!result && editText != null && "value".equalsIgnoreCase(name)) {
            editText.post(new SetTextRunnable(this, value));
            result = true;
        }
        return result;
    }

    @Override
    public boolean event(String key, LuaValue function) {
        // Each matching call adds another watcher, so registering twice makes the function run
        // twice per change.
        if (editText != null && onChangeKey.equalsIgnoreCase(key)) {
            editText.addTextChangedListener(new TextChangeWatcher(this, function));
            return true;
        }
        return super.event(key, function);
    }

    @Override
    public void dispose() {
        // Runs first, while activity and editText are still set, since hideKeyboard reads both.
        hideKeyboard();
        super.dispose();
        editText = null;
        errorView = null;
        labelView = null;
        datePicker = null;
        activity = null;
    }
}
