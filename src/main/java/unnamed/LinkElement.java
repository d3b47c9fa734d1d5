/*
 * Renders a clickable text link: parse adds an optional color list, applyStyle sets a wrap-content
 * width, the text (underlined via HTML when requested), color and size, and clicks fire the link's
 * action through LinkClickListener.
 */
package unnamed;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alipay.android.app.json.JSONException;

public class LinkElement extends BaseInputComponent<TextView> {

	private TextView textView = null;

	private String[] colors;

	@Override
	public void parse(JsonObject json) {
		super.parse(json);
		if (json.has("color")) {
			String colors_ = json.optString("color");
			if (!TextUtils.isEmpty(colors_)) {
				// For example "a;b" splits into two colors, which makes applyStyle build a
				// selector.
				colors = colors_.split(";");
			}
		}
	}

	@Override
	protected int getLayoutResId() {
		return ResourceUtil.getLayoutId("mini_ui_link");
	}

	@Override
	public void dispose() {
		super.dispose();
		textView = null;
	}

	@Override
	public int getRealId() {
		int id = 0;
		// Returns 0 until applyStyle has bound the view.
		if (null != textView) {
			ElementFactory.setElementId(textView);
			id = textView.getId();
		}
		return id;
	}

	@Override
	protected void applyStyle(Activity activity, TextView elementView) {

		this.textView = elementView;
		android.view.ViewGroup.LayoutParams lp = this.textView
				.getLayoutParams();
		if (lp != null) {
			// Width is forced to wrap content, whatever the layout declares.
			lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		}
		if (getText() != null) {
			if (getUnderline()) {
				// Underlined text is wrapped in u tags and parsed as HTML; plain text is set as
				// is.
				elementView.setText(Html.fromHtml("<u>" + getText() + "</u>"));
			} else {
				elementView.setText(this.getText());
			}
		}
		if (colors != null && colors.length > 1) {
			ColorStateList colorStateList = ViewUtils.genTextSelector(activity,
					colors);
			// If the selector cannot be built, the view keeps its default color.
			if (colorStateList != null) {
				this.textView.setTextColor(colorStateList);
			}
		} else if (!TextUtils.isEmpty(getColor())) {
			try {
				int color = ViewUtils.getColorByValue(getColor());
				elementView.setTextColor(color);
			} catch (Exception e) {
				LogUtils.printExceptionStackTrace(e);
			}
		}
		elementView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getSize());
	}

	@Override
	protected void bindClickListener() {
		// Replaces the base binding without calling super; nothing is bound before applyStyle has
		// set textView.
		if (null != this.textView) {
			this.textView.setOnClickListener(new LinkClickListener(this));
		}
	}

	@Override
	public JsonObject getSubmitValue() {
		JsonObject json = getParams();
		if (json != null) {
			try {
				// The name/value pair is added only when the value's string form is non-empty;
				// otherwise only the params are submitted.
				if (this.getValue() != null
						&& !TextUtils.isEmpty(this.getValue().toString())) {
					json.put(this.getName(), this.getValue().toString());
				}
			} catch (JSONException e) {
				LogUtils.printExceptionStackTrace(e);
			}
		}
		return json;
	}

}
