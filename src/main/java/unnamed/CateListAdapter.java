/*
 * Shows a list of first-level category entries in a list view, one inflated item view per entry
 * with the entry's name as its text. Recycled views are reused, and a null list is reported as
 * zero rows.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.taobao.apad.R;
import com.taobao.apad.history.view.HistoryCateItemView;

import java.util.List;

import cyvolor.mtop.taobao.mustang.viewcat1s.MtopTaobaoMustangViewcat1sResponseDataMtopCat1DOCat1s;

public class CateListAdapter extends BaseAdapter {
    List<MtopTaobaoMustangViewcat1sResponseDataMtopCat1DOCat1s> cats;
    LayoutInflater inflater;
    Context context;

    public CateListAdapter(Context context, List<MtopTaobaoMustangViewcat1sResponseDataMtopCat1DOCat1s> cats) {
        this.cats = cats;
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return cats == null ? 0 : cats.size();
    }

    @Override
    public MtopTaobaoMustangViewcat1sResponseDataMtopCat1DOCat1s getItem(int position) {
        return cats.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so row ids cannot tell entries apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HistoryCateItemView v;
        if (convertView == null) {
            // Inflated with no parent, so the layout's root must be a HistoryCateItemView for this
            // cast to succeed.
            v = (HistoryCateItemView) inflater.inflate(R.layout.history_window_cat_item, null);
        } else {
            // A recycled view is cast the same way, so the adapter relies on receiving only views
            // it inflated.
            v = (HistoryCateItemView) convertView;
        }
        v.setText(cats.get(position).getCat1Name());
        return v;
    }
}
