package unnamed;

import android.app.Activity;
import android.view.View;

import com.alipay.android.app.json.JSONException;
import com.alipay.android.app.ui.quickpay.widget.CustomProgressBar;

/**
 * 选择控件
 */
public class SelectElement extends BaseInputComponent<View> {

    @Override
    protected int getLayoutResId() {
        return ResourceUtil.getLayoutId("mini_ui_radiogroup");
    }

    /**
     * Labels for the progress bar stops, in array order.
     */
    private String[] items;

    @Override
    public void parse(JsonObject json) {
        super.parse(json);
        if (json.has("items")) {
            JsonArray array = json.optJSONArray("items");
            if (array != null) {
                int size = array.length();
                items = new String[size];
                for (int i = 0; i < size; i++) {
                    try {
                        // If any entry cannot be read as a string, items becomes null and the loop
                        // stops.
                        items[i] = array.getString(i);
                    } catch (JSONException e) {
                        items = null;
                        break;
                    }
                }
            }
        }
    }

    @Override
    protected void applyStyle(Activity activity, View elementView) {
        // The value is cast to String, so it must hold a string; it is kept as initialValue for
        // change detection.
        view2 = elementView;
        progressBar = (CustomProgressBar) elementView
                .findViewById(ResourceUtil.getId("setting_no_pwd_progress"));
        progressBar.setOnSelectionChangeListener(new SelectionChangeListener(this));
        progressBar.setProgressTexts(items);
        initialValue = (String) getValue();
        progressBar.setSelection(initialValue);
    }

    /**
     * Shared with SelectionChangeListener, which moves it to the chosen stop.
     */
    CustomProgressBar progressBar;

    private View view2;

    @Override
    public JsonObject getSubmitValue() {
        JsonObject obj = getParams();
        try {
            // A selection is submitted only when it differs from the initial value; otherwise only
            // the params are returned.
            if (!initialValue.equals(selectedValue) && obj != null) {
                obj.put(getName(), selectedValue);
            }
        } catch (JSONException e) {
        }
        return obj;
    }

    /**
     * initialValue and selectedValue are package-private so SelectionChangeListener can update and
     * compare them.
     */
    String initialValue;

    String selectedValue;

    @Override
    public int getRealId() {
        return 0;
    }

    @Override
    public boolean ismSubmitValueChange() {
        // A hidden control never counts as changed, whatever was selected.
        if (view2.getVisibility() != View.VISIBLE) {
            return false;
        }
        return super.ismSubmitValueChange();
    }

}
