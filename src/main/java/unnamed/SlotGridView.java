/*
 * Renders a table component as a vertical stack of fixed-height rows, each holding its non-empty
 * cells as equal-width text labels. bindData stores the table, builds the grid into the root from
 * createView, and ends with a solid separator line. Dotted separators go between rows. Each cell's
 * text style sets the label's colour and its bold and italic style.
 */
package unnamed;

import com.taobao.apad.R;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.taobao.apad.trade.view.SeparateLine;
import com.taobao.apad.view.EnglishLabel;

public class SlotGridView extends BaseComponent {

    /**
     * Set by bindData and read by buildGrid.
     */
    private TableComponent gridData;
    public SlotGridView(Context context) {
        super(context);
    }

    @Override
    protected View createView() {
        LinearLayout root = new LinearLayout(getContext());
        root.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        root.setOrientation(LinearLayout.VERTICAL);
        return root;
    }

    @Override
    protected void bindData(BaseComponent2 data) {
        this.gridData = (TableComponent) data;
        buildGrid();
        SeparateLine separateLine = new SeparateLine(getContext());
        ((LinearLayout)rootView).addView(separateLine);
    }

    private void buildGrid() {
        int rowNum = gridData.getRowNum();
        LinearLayout rowLayout;
        Context context = getContext();
        int hormarginSize = context.getResources().getDimensionPixelSize(R.dimen.component_hor_margin);
        for (int i = 0; i < rowNum; i++) {
            // A dotted line goes before every row but the first, so n rows get n-1 dotted lines.
            if (i > 0) {
                SeparateLine separateLine = new SeparateLine(getContext());
                separateLine.setDotted();
                ((LinearLayout)rootView).addView(separateLine);
            }
            rowLayout = new LinearLayout(getContext());
            rowLayout.setOrientation(LinearLayout.HORIZONTAL);
            rowLayout.setGravity(Gravity.CENTER_VERTICAL);
            // Row height comes from slot_height, and both horizontal margins come from
            // component_hor_margin.
            LinearLayout.LayoutParams lap = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    context.getResources().getDimensionPixelSize(R.dimen.slot_height));
            lap.setMargins(hormarginSize, 0, hormarginSize, 0);
            ((LinearLayout)rootView).addView(rowLayout, lap);
            // The column count is read per row, so rows may have different lengths.
            int colNum = gridData.getColumnNum(i);
            for (int j = 0; j < colNum; j++) {
                TableCell cell = gridData.getSlot(i, j);
                EnglishLabel labelView = new EnglishLabel(getContext());
                // Cells with an empty or null value add no label, so the remaining labels of that
                // row share its width.
                if(TextUtils.isEmpty(cell.getValue())) continue;
                labelView.setText(cell.getValue());
                labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.slot_text_size));
                TextStyle style = cell.getTextStyle();
                // A non-empty colour string goes through Color.parseColor, which throws
                // IllegalArgumentException on formats it cannot parse; an empty one falls back to
                // text_color.
                if (!TextUtils.isEmpty(style.getColor())) {
                    labelView.setTextColor(Color.parseColor(style.getColor()));
                } else {
                    labelView.setTextColor(context.getResources().getColor(R.color.text_color));
                }
                labelView.setIncludeFontPadding(false);

                // The flags are added: bold 1 plus italic 2 gives BOLD_ITALIC (3), and neither
                // gives NORMAL (0).
                labelView.setTypeface(Typeface.defaultFromStyle((style.isBold() ? Typeface.BOLD : 0)
                        + (style.isItalic() ? Typeface.ITALIC : 0)));
                // Width 0 with weight 1 splits the row equally among the added labels, e.g. three
                // labels take a third each.
                rowLayout.addView(labelView, new LinearLayout.LayoutParams(0,
                        LinearLayout.LayoutParams.WRAP_CONTENT,1));
            }
        }
    }
}
