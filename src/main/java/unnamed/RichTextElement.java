/*
 * Shows text assembled from a JSON array of segments, each with its own color, size and
 * decoration. parse joins the segment texts into text2 and records each segment's character range.
 * applyStyle wraps each range in a RichTextSpan and sets the view's base size to the largest
 * segment size.
 */
package unnamed;

import android.app.Activity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;

import com.alipay.android.app.ui.quickpay.widget.RichTextSpan;

import java.util.ArrayList;
import java.util.List;

public class RichTextElement extends BaseInputComponent<TextView> {

    protected RichTextElement() {
    }

    @Override
    protected int getLayoutResId() {
        return ResourceUtil.getLayoutId("mini_ui_richtext");
    }

    @Override
    public int getRealId() {
        return 0;
    }

    private List<SpanInfo> spans;

    private String text2 = "";

    /**
     * One segment: its range [start, end) in text2, its text, parsed color, size in dp or -1 when
     * unset, and decoration.
     */
    class SpanInfo {
        int start;

        int end;

        String text;

        int color;

        float size = -1;

        String decoration;
    }

    @Override
    public void parse(JsonObject json) {
        super.parse(json);
        if (json.has("value")) {
            JsonArray array = json.optJSONArray("value");
            spans = new ArrayList<SpanInfo>();
            int size = array.length();
            SpanInfo last = null;
            for (int i = 0; i < size; i++) {
                SpanInfo info = new SpanInfo();
                JsonObject obj = array.optJSONObject(i);
                String text = obj.optString("text");
                String color = obj.optString("color");
                String decoration = obj.optString("text-decoration");
                String size_ = obj.optString("size");
                // Ranges are contiguous: segments "ab" and "cde" get [0,2) and [2,5), and text2
                // becomes "abcde".
                if (last == null) {
                    info.start = 0;
                    info.end = text.length();
                } else {
                    info.start = last.end;
                    info.end = info.start + text.length();
                }
                if (!TextUtils.isEmpty(size_)) {
                    // Set only when given, so an absent size stays -1.
                    info.size = ViewUtils.getTextSizeByStage(size_);
                }
                info.decoration = decoration;
                info.text = text;
                info.color = ViewUtils.getColorByValue(color);
                text2 += text;
                spans.add(info);
                last = info;

            }
        }
    }

    @Override
    protected void applyStyle(Activity activity, TextView elementView) {
        SpannableString spannable = new SpannableString(text2);
        float maxSize = -1;
        for (SpanInfo info : spans) {
            // The span size is the dp size scaled by ViewUtils.getDp(activity).
            spannable.setSpan(
                new RichTextSpan(info.color, info.size * ViewUtils.getDp(activity),
                    info.decoration), info.start, info.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Tracks the largest size; it stays -1 when no segment set one, and then the view
            // keeps its layout size.
            maxSize = maxSize < info.size ? info.size : maxSize;
        }
        if (maxSize > 0) {
            elementView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, maxSize);
        }

        elementView.setText(spannable);
        elementView.requestLayout();

    }

    @Override
    public JsonObject getSubmitValue() {
        return getParams();
    }

    @Override
    public void dispose() {
        super.dispose();
        spans = null;
        text2 = null;
    }

}
