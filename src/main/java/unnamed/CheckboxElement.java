/*
 * Form checkbox component. parse reads from JSON whether ticking is required, an optional
 * semicolon-separated image list and the initial state. bindView then sizes the CustomCheckbox to
 * the font height, picks its drawable, applies the state and wires change events. attr and
 * attr-setting for "checked" use the bound widget, so they need bindView to have run first, and
 * dispose drops that reference.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Paint;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.View;

import com.alipay.android.app.ui.quickpay.widget.CustomCheckbox;

public class CheckboxElement extends BaseInputComponent<CustomCheckbox>
{

    private CustomCheckbox checkbox;

    /**
     * Defaults to true, so unless JSON sets "must" to false the box must be ticked for verifyInput
     * to pass.
     */
    private boolean mustCheck = true;

    /**
     * Split from "image" on ';'. At least two entries are needed for a custom selector, e.g. "a;b"
     * gives two.
     */
    private String[] images;

    protected boolean checked;

    protected CheckboxElement()
    {
        // Clears the inherited disable flag, so the checkbox starts enabled.
        disable = false;
    }

    @Override
    public void parse(JsonObject json)
    {
        super.parse(json);
        if (json.has("must"))
            mustCheck = json.optBoolean("must");

        if (json.has("image"))
        {
            // A present "image" key resets any earlier list, so an empty string leaves images null
            // and falls back to the default check mark.
            images = null;
            String image = json.optString("image");
            if (!TextUtils.isEmpty(image))
                images = image.split(";");
        }
        // Reset on every parse, defaulting to false when the key is absent.
        checked = json.optBoolean("checked", false);
    }

    @Override
    protected int getLayoutResId()
    {
        return ResourceUtil.getLayoutId("mini_ui_checkbox");
    }

    @Override
    public int getRealId()
    {
        View realView = checkbox;
        ElementFactory.setElementId(realView);
        // Before bindView, or after dispose, checkbox is null and 0 is returned.
        return realView != null ? realView.getId() : 0;
    }

    @Override
    @SuppressWarnings("deprecation")
    protected void bindView(Activity activity, CustomCheckbox customCheckbox)
    {
        checkbox = customCheckbox;
        android.view.ViewGroup.LayoutParams params = checkbox.getLayoutParams();
        float size = getSize();
        Paint paint = new Paint();
        // A size of 0 or less falls back to 12 before scaling by ViewUtils.getDp. The square box
        // side then equals descent minus ascent, truncated to int.
        paint.setTextSize((!(size - 0F > 0.0F) ? 12F : size) * ViewUtils.getDp(activity));
        android.graphics.Paint.FontMetrics metrics = paint.getFontMetrics();
        int textHeight = (int) (metrics.descent - metrics.ascent);
        params.height = params.width = textHeight;

        // Becomes true to fall back to the built-in mini_ui_check_mark drawable, either when there
        // are fewer than two images or when selector generation returns null.
        boolean genImages = false;
        if (images != null && images.length > 1)
        {
            StateListDrawable checkBoxSelector = ViewUtils.genCheckBoxSelector(activity, images);
            if (checkBoxSelector != null)
            {
                checkbox.setButtonDrawable(checkBoxSelector);
            }
            else
            {
                genImages = true;
            }
        }
        else
        {
            genImages = true;
        }

        if (genImages)
        {
            checkbox.setButtonDrawable(activity.getResources().getDrawable(ResourceUtil.getDrawableId("mini_ui_check_mark")));
        }
        // Set before the listener is attached, so applying the initial state cannot reach
        // CheckboxCheckedListener.
        checkbox.setChecked(checked);

        checkbox.setOnCheckedChangeListener(new CheckboxCheckedListener(this));
    }

    @Override
    public boolean verifyInput()
    {
        // Passes when ticking is optional, the widget is unbound, or the element is hidden;
        // otherwise the box must be ticked.
        return !mustCheck || checkbox == null || !getDisplay() || (mustCheck && checkbox.isChecked());
    }

    @Override
    public boolean verify()
    {
        return verifyInput();
    }

    @Override
    public JsonObject getSubmitValue()
    {
        // Unticked boxes submit only getParams(). Ticked ones add the name mapped to value's
        // string, or to null when value is unset.
        JsonObject result = getParams();
        if (checkbox != null && checkbox.isChecked() && result != null)
        {
            try
            {
                result.put(getName(), value == null ? null : value.toString());
            }
            catch (Exception e)
            {
                // A failed put is logged and the params are still returned.
                LogUtils.printExceptionStackTrace(e);
            }
        }
        return result;
    }

    @Override
    public void dispose()
    {
        super.dispose();
        checkbox = null;
    }

    @Override
    public String attr(String name)
    {
        // Base-class attributes take priority, and "checked" and "value" are answered here only
        // when super returns null.
        String attr = super.attr(name);
        if (attr == null)
        {
            if ("checked".equalsIgnoreCase(name))
            {
                if (checkbox.isChecked())
                    attr = "true";
                else
                    attr = "false";
            }

            else if ("value".equalsIgnoreCase(name))
            {
                if (value == null)
                    attr = null;
                else
                {
                    attr = value.toString();
                }
            }

        }
        return attr;
    }

    @Override
    public boolean attr(String name, String value)
    {
        boolean result = true;
        if (!super.attr(name, value))
        {
            if ("checked".equalsIgnoreCase(name))
            {
                // Any text other than "true", in any case, unchecks; e.g. "yes" gives false.
                this.checked = "true".equalsIgnoreCase(value);
                checkbox.setChecked(checked);
            }
            else if ("value".equalsIgnoreCase(name))
            {
                // Stored only on the element, not pushed to the widget; getSubmitValue and attr
                // read it back.
                this.value = value;
            }
            else
                result = false;
        }
        return result;
    }
}
