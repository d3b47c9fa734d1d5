/*
 * Shows an optional label beside a Spinner whose entries come from the element's value object.
 * Each key of that object is a displayed entry, and its string value is kept in optionMap. On
 * submit, the value mapped from the selected key is put into the params under the element's name.
 * bindView must run before getSubmitValue, because spinner and optionMap are created there.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.alipay.android.app.json.JSONException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ComboBoxElement extends BaseInputComponent<LinearLayout>
{

    private String label;

    private List<String> optionKeys;

    private Map<String, String> optionMap;

    private Spinner spinner;

    protected ComboBoxElement()
    {
    }

    @Override
    public void parse(JsonObject json)
    {
        super.parse(json);
        if (json.has("label"))
            label = json.optString("label");
    }

    @Override
    protected int getLayoutResId()
    {
        return ResourceUtil.getLayoutId("mini_ui_combobox");
    }

    @Override
    public int getRealId()
    {
        View realView = spinner;
        ElementFactory.setElementId(realView);
        return realView != null ? realView.getId() : 0;
    }

    @Override
    protected void bindView(Activity activity, LinearLayout comboboxLayout)
    {
        spinner = (Spinner) comboboxLayout.findViewById(ResourceUtil.getId("mini_combox_spinner"));

        TextView labelView = (TextView) comboboxLayout.findViewById(ResourceUtil.getId("mini_combox_label"));
        // A null or empty label hides the label view entirely, so it takes no space.
        if (TextUtils.isEmpty(label))
        {
            labelView.setVisibility(View.GONE);
        }
        else
        {
            labelView.setVisibility(View.VISIBLE);
            labelView.setText(label);
        }

        // The value must be a JsonObject whenever it is set; any other non-null type fails this
        // cast.
        JsonObject options = getValue() == null ? null : (JsonObject) getValue();
        if (options != null)
        {
            optionMap = new HashMap<String, String>();
            optionKeys = new ArrayList<String>();
            String optionKey;
            // The key is appended in the loop's update clause after each map put, so optionKeys
            // keeps the iterator's key order, which becomes the display order.
            for (Iterator<?> iterator = options.keys(); iterator.hasNext(); optionKeys.add(optionKey))
            {
                optionKey = (String) iterator.next();
                optionMap.put(optionKey, options.optString(optionKey));
            }

            ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, ResourceUtil.getLayoutId("mini_ui_label"), optionKeys);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            spinner.setAdapter(adapter);
            if (getValue() != null)
            {
                // Selects the key equal to the value's string form; indexOf yields -1 when no key
                // matches.
                spinner.setSelection(optionKeys.indexOf(getValue().toString()));
            }
        }
    }

    @Override
    public JsonObject getSubmitValue()
    {
        // Example: options {"A":"1","B":"2"} with "B" selected puts name -> "2"; when getParams
        // returns null, nothing is added.
        JsonObject params = getParams();
        if (params != null)
        {
            try
            {
                params.put(getName(), optionMap.get(spinner.getSelectedItem()));
            }
            catch (JSONException e)
            {
                LogUtils.printExceptionStackTrace(e);
            }
        }
        return params;
    }

    @Override
    public void dispose()
    {
        super.dispose();
        spinner = null;
        label = null;
    }
}
