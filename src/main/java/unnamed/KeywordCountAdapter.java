/*
 * Backs a list view with keyword and count pairs, inflating one row layout per item and caching
 * its two text views in a holder kept as the row's tag. The list is held by reference:
 * changeAdapter swaps it and redraws, and destory empties whichever list is held.
 */
package unnamed;

import com.taobao.apad.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class KeywordCountAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<KeywordCount> items;

    public KeywordCountAdapter(Context context, List<KeywordCount> items) {
        super();
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        KeywordCount keywordCount = items.get(i);
        // Only a fresh row is inflated and given a holder; a recycled row already carries its
        // holder in the tag read below.
        if (null == view) {
            view = inflater.inflate(R.layout.shop_collect_keyword_item, viewGroup, false);
            KeywordViewHolder holder = new KeywordViewHolder();
            holder.keywordView = (TextView) view.findViewById(R.id.keyword_label);
            holder.countView = (TextView) view.findViewById(R.id.keyword_count);
            view.setTag(holder);
        }
        KeywordViewHolder holder = (KeywordViewHolder) view.getTag();
        if (null != keywordCount) {
            holder.keywordView.setText(keywordCount.getKeyword());
            // For a count of 5 the label reads 共5件.
            holder.countView.setText("共"+String.valueOf(keywordCount.getCount())+"件");
        }
        return view;
    }

    public void changeAdapter(List<KeywordCount> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Clears the held list itself, so the caller's list from the constructor or changeAdapter is
     * emptied too; no redraw is requested.
     */
    public void destory() {
        items.clear();
    }

    static class KeywordViewHolder {
        TextView keywordView;
        TextView countView;
    }
}
