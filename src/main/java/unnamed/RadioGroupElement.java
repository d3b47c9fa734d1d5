/*
 * Builds radio buttons from the JSON object held as the element's value: each key becomes a button
 * label, and each value is the string submitted when that button is checked. applyStyle records
 * the id-to-value mapping, and getSubmitValue later reads it using the checked button's id.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.alipay.android.app.json.JSONException;

import java.util.Iterator;

public class RadioGroupElement extends BaseInputComponent<RadioGroup> {

    @Override
    protected int getLayoutResId() {
        return ResourceUtil.getLayoutId("mini_ui_radio");
    }

    /**
     * Maps each button id to its submit value; filled in applyStyle.
     */
    private SparseArray<String> values;

    @Override
    public int getRealId() {
        RadioGroup group = radioGroup;
        int id = 0;
        ElementFactory.setElementId(group);
        if (null != group) {
            id = group.getId();
        }
        return id;
    }

    private RadioGroup radioGroup;

    @Override
    protected void applyStyle(Activity activity, RadioGroup group) {
        // Reset on each styling pass, so ids from an earlier pass do not linger.
        values = new SparseArray<String>();
        this.radioGroup = group;
        JsonObject json = null;
        if (getValue() == null) {
            json = null;
        } else {
            json = (JsonObject) getValue();
        }
        if (json != null) {
            Iterator<?> iter = json.keys();
            int i = 0;
            while (iter.hasNext()) {
                // Ids start at 1: with keys "Yes" and "No", the buttons get ids 1 and 2, and
                // values maps 1 and 2 to their option values.
                i++;
                String key = (String) iter.next();
                String value = json.optString(key);
                RadioButton button = new RadioButton(activity);
                button.setId(i);
                button.setText(key);
                button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getSize());
                if (!TextUtils.isEmpty(getColor())) {
                    try {
                        int color = ViewUtils.getColorByValue(getColor());
                        button.setTextColor(color);
                    } catch (Exception e) {
                        LogUtils.printExceptionStackTrace(e);
                    }
                }
                group.addView(button); // 将按钮加入到RadioGroup中
                values.put(i, value);

                // A button starts checked only when the string form of the whole value equals its
                // option value.
                if (getValue() != null && TextUtils.equals(getValue().toString(), value)) {
                    button.setChecked(true);
                }
            }
        }
    }

    @Override
    public JsonObject getSubmitValue() {
        JsonObject obj = getParams();
        if (obj != null) {
            try {
                // With no button checked the id is -1, which has no entry, so the lookup gives
                // null.
                obj.put(getName(), this.values.get(this.radioGroup.getCheckedRadioButtonId()));
            } catch (JSONException e) {
                LogUtils.printExceptionStackTrace(e);
            }
        }
        return obj;
    }

    @Override
    public void dispose() {
        super.dispose();
        radioGroup = null;
    }

}
