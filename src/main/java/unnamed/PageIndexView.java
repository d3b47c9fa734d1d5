/*
 * Builds a small gray page-counter label and keeps its text current. updatePageIndex turns an
 * offset, a page size and a total into a "current/total" string, and re-measures the label when
 * the text changes. The right and bottom paddings are computed once so callers can position the
 * label.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class PageIndexView {
    private TextView pageTextView;
    private int paddingBottom;
    private int paddingRight;

    public PageIndexView(Context context, ViewGroup root) {
        float dp = context.getResources().getDisplayMetrics().density;
        this.pageTextView = new TextView(context);
        this.pageTextView.setPadding((int) (5.0f * dp), 0, (int) (5.0f * dp), 0);
        this.pageTextView.setTextSize(17.0f);
        this.pageTextView.setBackgroundColor(Color.GRAY);
        this.pageTextView.setGravity(Gravity.CENTER);
        this.pageTextView.setText("0/0");
        this.pageTextView.setTextColor(Color.WHITE);
        this.pageTextView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        DisplayMetrics dm = new DisplayMetrics();
        dm = context.getResources().getDisplayMetrics();
        // 25 and 20 density-independent pixels converted to device pixels, e.g. 50 and 40 at
        // density 2.
        this.paddingRight = (int) (25.0f * dm.density);
        this.paddingBottom = (int) (20.0f * dm.density);
    }

    /**
     * pageSize must be positive, because it is a divisor, and an updateType of 0 forces page 1.
     * For offset 40, pageSize 20 and total 45, current is 3 and totalPage is (45 + 19) / 20 = 3,
     * giving "3/3". A total of 0 or less shows only the current page.
     */
    public void updatePageIndex(int offset, int pageSize, int total, int updateType) {
        int current;
        String str;
        String oldStr;
        boolean pageChange = true;
        if (updateType == 0) {
            current = 1;
        } else {
            current = (offset / pageSize) + 1;
        }
        int totalPage = ((total + pageSize) - 1) / pageSize;
        if (total > 0) {
            str = String.format("%s/%s", new Object[]{Integer.valueOf(current), Integer.valueOf(totalPage)});
        } else {
            str = String.format("%s", new Object[]{Integer.valueOf(current)});
        }
        if (this.pageTextView.getText() != null) {
            oldStr = this.pageTextView.getText().toString();
        } else {
            oldStr = null;
        }
        // Re-layout only when both texts are known and differ
        if (str != null && oldStr != null && !oldStr.equals(str)) {
            pageChange = true;
        } else {
            pageChange = false;
        }
        this.pageTextView.setText(str);
        if (pageChange) {
            this.pageTextView.measure(0, 0);
            // Measured unconstrained, then laid out with the current right and bottom edges kept,
            // so the label grows leftward and upward.
            this.pageTextView.layout(this.pageTextView.getRight() - this.pageTextView.getMeasuredWidth(), this.pageTextView.getBottom() - this.pageTextView.getMeasuredHeight(), this.pageTextView.getRight(), this.pageTextView.getBottom());
        }
    }

    public TextView getView() {
        return this.pageTextView;
    }

    public int getPaddingRight() {
        return this.paddingRight;
    }

    public int getPaddingBottom() {
        return this.paddingBottom;
    }
}
