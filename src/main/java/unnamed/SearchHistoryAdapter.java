/*
 * Shows recent searches, at most eight rows, each with a type icon and its keyword. The in-memory
 * list is kept in step with SearchHistory: one constructor loads from it, the other writes to it,
 * refreshData and addItem push changes there, and clearData empties both. addItem moves a repeated
 * search to the top instead of adding a duplicate.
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

/**
 * 显示搜索历史的Adapter
 */
public class SearchHistoryAdapter extends BaseAdapter {
    private ArrayList<SearchHistoryItem> items = new ArrayList<SearchHistoryItem>();
    private LayoutInflater inflater;

    public SearchHistoryAdapter(Context context) {
        super();
        this.inflater = LayoutInflater.from(context);
        initData();
    }

    public SearchHistoryAdapter(Context context, ArrayList<SearchHistoryItem> items) {
        super();
        this.inflater = LayoutInflater.from(context);
        // The given items are copied into this adapter's own list and are also handed to
        // SearchHistory as the stored history.
        this.items.addAll(items);
        SearchHistory.setSearchHistory(items);
    }


    /**
     * Replaces the rows and the stored history but requests no redraw; the view updates only once
     * notifyDataSetChanged is called.
     */
    public void refreshData(ArrayList<SearchHistoryItem> newItems) {
        items.clear();
        items.addAll(newItems);
        SearchHistory.setSearchHistory(newItems);
    }


    public void clearData() {
        items.clear();
        this.notifyDataSetChanged();
        SearchHistory.clearHistory();
    }


    public void initData() {
         items.addAll(SearchHistory.getSearchHistory());
    }

    /**
     * 添加一个条目，如果已经存在，则放在列表头部
     */
    public void addItem(SearchHistoryItem item) {
        // Scanning from the end removes at most one earlier entry with the same type and keyword;
        // the equals call needs a non-null keyword on stored items.
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.get(i).getSearchType() == item.getSearchType()
                    && items.get(i).getKeyword().equals(item.getKeyword())) {
                items.remove(i);
                break;
            }
        }
        //超过长度，删除最后一项
        if (items.size() >= 8) {
            // If eight items remain after the duplicate check, the last one is dropped, so the
            // insert at index 0 keeps the size at eight. For example, with 8 items and no match,
            // index 7 goes and the new item brings it back to 8.
            items.remove(items.size() - 1);
        }
        items.add(0, item);
        SearchHistory.addSearchHistory(item);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Caps the row count at eight even if refreshData or a constructor supplied a longer list.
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
        HistoryViewHolder viewHolder;

        if (view == null) {
            view = this.inflater.inflate(R.layout.search_history_item, viewGroup, false);
            viewHolder = new HistoryViewHolder();
            viewHolder.icon = (ImageView) view.findViewById(R.id.icon);
            viewHolder.label = (TextView) view.findViewById(R.id.label);
            view.setTag(viewHolder);
        } else {
            viewHolder = (HistoryViewHolder) view.getTag();
        }

        if (null != item) {
            viewHolder.icon.setBackgroundResource(iconForType(item.getSearchType()));
            viewHolder.label.setText(item.getKeyword());
        }

        return view;
    }

    private int iconForType(int type) {
        // Type 1 gets search_history_baby_icon, and every other value gets
        // search_history_shop_icon.
        if (type == 1) {
            return R.drawable.search_history_baby_icon;
        } else {
            return R.drawable.search_history_shop_icon;
        }
    }

    class HistoryViewHolder {
        ImageView icon;
        TextView label;
    }

}
