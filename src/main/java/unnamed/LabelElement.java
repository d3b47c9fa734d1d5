/*
 * Builds a text label from JSON: parse stores alignment, encoding, shadow, images, colors,
 * decoration, toggle actions and marquee, and applyStyle later applies them to the inflated
 * TextView. Text is rendered as HTML, and is URL-decoded first when marked encoded. When both a
 * true and a false action exist, LabelClickListener alternates between them through the
 * package-private toggle fields. The "text" attribute can be read and written at runtime, keeping
 * the field and the view in step.
 */
package unnamed;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.drawable.StateListDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class LabelElement extends BaseInputComponent<TextView> {

    /**
     * Semicolon-separated color list; two or more entries become a state selector in applyStyle.
     */
    private String[] colors;

    /**
     * Semicolon-separated image list; its length chooses between a selector, a single image, or no
     * background.
     */
    private String[] images;

    private String textDecoration;

    private boolean shadow = false;

    private boolean marquee = false;

    /**
     * 是否进行了encode
     */
    private boolean encoded;

    private String textAlign;

    private TextView textView;

    @Override
    public void parse(JsonObject json) {
        super.parse(json);
        // Reset on every parse, so JSON without the key leaves text undecoded.
        encoded = false;
        if (json.has("text-align")) {
            textAlign = json.optString("text-align");
        }
        if (json.has("encoded")) {
            encoded = json.optBoolean("encoded");
        }
        if (json.has("shadow")) {
            // Parsed from the string form, so only "true" in any letter case turns it on.
            shadow = Boolean.parseBoolean(json.optString("shadow"));
        }
        if (json.has("image")) {
            String images_ = json.optString("image");
            if (!TextUtils.isEmpty(images_)) {
                // For example "a.png;b.png" gives two images, while a lone ";" splits to an empty
                // array.
                images = images_.split(";");
            }
        }
        if (json.has("color")) {
            String colors_ = json.optString("color");
            if (!TextUtils.isEmpty(colors_)) {
                colors = colors_.split(";");
            }
        }
        if (json.has("text-decoration")) {
            textDecoration = json.optString("text-decoration");
        }
        if (json.has("action")) {
            JsonObject actionJson = json.optJSONObject("action");

            // Each action is optional here, but the click listener is bound only when both are
            // present.
            if (null != actionJson && actionJson.has("true")) {
                trueAction = actionJson.optString("true");
            }

            if (null != actionJson && actionJson.has("false")) {
                falseAction = actionJson.optString("false");
            }
        }
        if (json.has("marquee")) {
            marquee = json.optBoolean("marquee");
        }
    }

    @Override
    protected int getLayoutResId() {
        return ResourceUtil.getLayoutId("mini_ui_label");
    }

    public View getRealView() {
        return textView;
    }

    @Override
    public int getRealId() {
        int id = 0;
        // Returns 0 when no view is bound yet.
        ElementFactory.setElementId(textView);
        if (null != textView) {
            id = textView.getId();
        }
        return id;
    }

    /**
     * Package-private so LabelClickListener can read the actions and flip toggled.
     */
    String trueAction;

    String falseAction;

    boolean toggled = true;

    @Override
    protected void applyStyle(Activity activity, TextView elementView) {
        this.textView = elementView;
        if (marquee) {
            this.textView.setSingleLine();
            this.textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        }
        if (null != images) {
            // More than one image builds a press selector, exactly one loads getImage() into the
            // view, and an empty split array, as from ";", removes the background.
            if (images.length > 1) {
                StateListDrawable drawable = ViewUtils.genButtonSelector(activity, images);
                if (null != drawable) {
                    this.textView.setBackgroundDrawable(drawable);
                }
            } else if (images.length == 1) {
                ViewUtils.loadImage(this.textView, getImage(), null, null);
            } else {
                // 移除默认背景
                this.textView.setBackgroundDrawable(null);
            }
        } else {
            // 移除默认背景
            this.textView.setBackgroundDrawable(null);
        }
        // setText relies on textView having been assigned above.
        setText(text);
        elementView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getSize());
        // With two or more colors a selector is used, and the resource black is the fallback if it
        // cannot be built.
        if (colors != null && colors.length > 1) {
            ColorStateList colorStateList = ViewUtils.genTextSelector(activity, colors);
            if (colorStateList != null) {
                this.textView.setTextColor(colorStateList);
            } else {
                this.textView.setTextColor(ViewUtils.getColorByValue("mini_text_black"));
            }

        } else if (!TextUtils.isEmpty(getColor())) {
            try {
                int color = ViewUtils.getColorByValue(getColor());
                elementView.setTextColor(color);
            } catch (Exception e) {
                LogUtils.printExceptionStackTrace(e);
            }
        } else {
            // With no color at all the label gets a shadow, even when the JSON did not ask for
            // one.
            shadow = true;
        }

        if (shadow) {
            ViewUtils.setTextShadow(elementView, 2f, 0f, 2f, activity.getResources().getColor(
                    ResourceUtil.getColorId("mini_text_shadow")));
        }

        if (!TextUtils.isEmpty(textAlign)) {
            int align = ViewUtils.getGravityByAlign(textAlign);
            // A gravity of 0 from the alignment lookup is treated as unknown and skipped.
            if (align != 0) {
                elementView.setGravity(align);
            }
        }

        if (TextUtils.equals(textDecoration, "line-through")) {
            // setFlags replaces the paint's whole flag set with this single flag.
            textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        } else if (TextUtils.equals(textDecoration, "underline")) {
            textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        }
    }

    @Override
    protected void bindClickListener() {
        super.bindClickListener();
        // Clicks toggle only when both actions were parsed; otherwise only the base binding
        // applies.
        if (trueAction != null && falseAction != null) {
            this.textView.setOnClickListener(new LabelClickListener(this));
        }
    }

    @Override
    public JsonObject getSubmitValue() {
        return getParams();
    }

    @Override
    public void dispose() {
        super.dispose();
        textView = null;
    }

    public void setText(String text) {
        // Null or empty text clears the view.
        if (null == text || "".equals(text)) {
            textView.setText("");
            return;
        }

        if (encoded) {
            try {
                // A malformed percent escape throws IllegalArgumentException, which is logged, and
                // the view keeps its previous text.
                text = URLDecoder.decode(text.toString(), "UTF-8");
                textView.setText(Html.fromHtml(text));
            } catch (UnsupportedEncodingException e) {
                LogUtils.printExceptionStackTrace(e);
            } catch (IllegalArgumentException e) {
                LogUtils.printExceptionStackTrace(e);
            }
        } else {
            textView.setText(Html.fromHtml(text));
        }
    }

    @Override
    public String attr(String attr) {
        String ret = super.attr(attr);
        if (ret == null) {
            // Consulted only when the base class has no value; matches "text" in any letter case.
            if ("text".equalsIgnoreCase(attr)) {
                ret = textView.getText().toString();
            }
        }

        return ret;
    }

    @Override
    public boolean attr(String attr, String val) {
        // Base attributes win; otherwise "text" updates both the field and the view, and any other
        // name returns false.
        if (!super.attr(attr, val)) {
            if ("text".equalsIgnoreCase(attr)) {
                text = val;
                setText(text);
            } else {
                return false;
            }
        }
        return true;
    }

}
