/*
 * Shows up to eight keyword rows using the search_history_item layout, with each row's icon
 * hidden. List handling matches the history adapter: a repeated keyword moves to the top and the
 * list is capped at eight. Everything stays in memory, and nothing is written to SearchHistory.
 */
package unnamed;

import com.taobao.apad.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class SearchKeywordAdapter extends BaseAdapter {
    private ArrayList<SearchHistoryItem> items = new ArrayList<SearchHistoryItem>();
    private LayoutInflater inflater;

    public SearchKeywordAdapter(Context context, ArrayList<SearchHistoryItem> items) {
        super();
        this.inflater = LayoutInflater.from(context);
        // The given items are copied into this adapter's own list, so later changes to the
        // caller's list do not change the rows.
        this.items.addAll(items);
    }

    public void refreshData(ArrayList<SearchHistoryItem> newItems) {
        items.clear();
        items.addAll(newItems);
    }

    public void clearData() {
        items.clear();
        this.notifyDataSetChanged();
    }

    public void addItem(SearchHistoryItem item) {
        // A matching same-type, same-keyword entry is removed once. The last row is then dropped
        // if eight remain, and the new item goes to index 0.
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.get(i).getSearchType() == item.getSearchType()
                    && items.get(i).getKeyword().equals(item.getKeyword())) {
                items.remove(i);
                break;
            }
        }
        // 超过长度，删除最后一项
        if (items.size() >= 8) {
            items.remove(items.size() - 1);
        }
        items.add(0, item);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size() <= 8 ? items.size() : 8;
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return (long) i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        SearchHistoryItem item = items.get(i);
        SearchViewHolder viewHolder;

        if (view == null) {
            view = this.inflater.inflate(R.layout.search_history_item, viewGroup, false);
            viewHolder = new SearchViewHolder();
            viewHolder.icon = (ImageView) view.findViewById(R.id.icon);
            viewHolder.label = (TextView) view.findViewById(R.id.label);
            view.setTag(viewHolder);
        } else {
            viewHolder = (SearchViewHolder) view.getTag();
        }

        if (null != item) {
            // The icon is hidden on every bound row, recycled ones included, so only the keyword
            // shows.
            viewHolder.icon.setVisibility(View.GONE);
            viewHolder.label.setText(item.getKeyword());
        }

        return view;
    }

    class SearchViewHolder {
        ImageView icon;
        TextView label;
    }
}
