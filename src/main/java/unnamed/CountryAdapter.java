/*
 * List adapter for country and region rows that are built in code rather than inflated. Each row
 * is a vertical LinearLayout holding a header TextView and a name TextView. getView creates a row
 * only when no recycled view is passed in. It then fills the row from the CountryItem at that
 * position, showing the header only for items marked first in their group.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * 国家和地区列表：每组第一项上方显示索引字母，行内为名称与区号
 */
public class CountryAdapter extends BaseAdapter {

    public static class CountryItem {
        public boolean isFirst;
        public String group;
        public String country;
        public String areaCode;
    }

    private final Context context;
    private final List<CountryItem> items;

    public CountryAdapter(Context context, List<CountryItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast assumes any recycled view was created by this adapter, and so is a
        // LinearLayout.
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            // 10dp converted to pixels. At density 2.0 this is 20, and the header then gets 10
            // pixels of top and bottom padding.
            int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
            TextView header = new TextView(context);
            header.setPadding(padding, padding / 2, padding, padding / 2);
            TextView name = new TextView(context);
            name.setPadding(padding, padding, padding, padding);
            row.addView(header);
            row.addView(name);
        }
        CountryItem item = items.get(position);
        TextView header = (TextView) row.getChildAt(0);
        // Visibility is set on every bind, because a recycled row keeps the previous item's state.
        header.setVisibility(item.isFirst ? View.VISIBLE : View.GONE);
        header.setText(item.group);
        ((TextView) row.getChildAt(1)).setText(item.country + "  +" + item.areaCode);
        return row;
    }
}
