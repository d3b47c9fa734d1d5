/*
 * List adapter that shows an array of category/tag results as rows, each labeled with its value
 * and, when a count is present, the count in parentheses. Rows come from an inflated layout and
 * are reused through a view holder kept in the row's tag. A check icon marks the row whose id
 * equals the selected id, but only while the show flag is on. The flag can be changed after
 * construction through its getter and setter.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.taobao.apad.R;
import com.taobao.apad.view.ChineseLabel;

import cyvolor.com.taobao.wap.rest2.fav.ComTaobaoWapRest2Fav4CateAndTagResponseDataResult;

public class FavoriteCateTagAdapter extends BaseAdapter {

    public boolean ismIsShowFlag() {
        return showFlag;
    }

    public void setmIsShowFlag(boolean showFlag) {
        this.showFlag = showFlag;
    }

    public ComTaobaoWapRest2Fav4CateAndTagResponseDataResult[] results;
    private Context context;
    private LayoutInflater inflater;
    private boolean showFlag;
    private String selectedId;

    public FavoriteCateTagAdapter(Context context, ComTaobaoWapRest2Fav4CateAndTagResponseDataResult[] results, String selectedId,boolean show) {
        this.results = results;
        this.context = context;
        this.selectedId = selectedId;
        showFlag = show;
        inflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        return results == null ? 0 : results.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns null instead of throwing when the array is null or the position is out of range.
        return results != null && position >= 0 && position < results.length ? results[position] : null;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position; for example, the third row has id 2.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder2 holder = null;
        // A new row is inflated only when no recycled view is given. Otherwise the holder is taken
        // back from the recycled view's tag.
        if (convertView == null) {
            holder = new ViewHolder2();
            convertView = inflater.inflate(R.layout.fav_cate_tag_item, null);
            holder.label = (ChineseLabel) convertView.findViewById(R.id.cate_tag_label);
            holder.icon = (ImageView) convertView.findViewById(R.id.cate_tag_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder2) convertView.getTag();
        }
        ComTaobaoWapRest2Fav4CateAndTagResponseDataResult result = results[position];
        
        if (TextUtils.isEmpty(result.getCount())) {
            holder.label.setText(result.getValue());
        } else {
            // For value Shoes and count 5, the label reads Shoes(5).
            holder.label.setText(result.getValue() + "(" + result.getCount() + ")");
        }
        if (showFlag &&  selectedId.equals(result.getId())) {
            holder.icon.setVisibility(View.VISIBLE);
        } else {
            holder.icon.setVisibility(View.GONE);
        }
        // The label's tag carries the result's search-all flag for later readers of that view.
        holder.label.setTag(result.isSearchAll());
        return convertView;
    }

    public class ViewHolder2 {
        public ChineseLabel label;
        public ImageView icon;
    }
}
