/*
 * Shows a list of name/value pairs, one per row of product_attr_item, and reuses rows through a
 * view holder kept in each row's tag.
 */
package unnamed;

import com.taobao.apad.R;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class ProductAttrAdapter extends BaseAdapter {
	private final Context context;
	private List<NameValuePair> attrs;
	private LayoutInflater inflater;

	public ProductAttrAdapter(Context context, List<NameValuePair> attrs) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.attrs = attrs;
	}

	@Override
	public int getCount() {
		// Assumes a non-null list; a null one throws here.
		return this.attrs.size();
	}

	@Override
	public Object getItem(int position) {
		return attrs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final NameValuePair attrData = attrs.get(position);
		View v = convertView;
		// A row is inflated and its holder attached only when no recycled view is offered, so
		// later calls reach the text views through getTag without findViewById.
		if (v == null) {
			v = inflater.inflate(R.layout.product_attr_item, parent, false);
			AttrViewHolder holder = new AttrViewHolder();
			holder.nameView = (TextView) v.findViewById(R.id.attr_name);
			holder.valueView = (TextView) v.findViewById(R.id.attr_value);
			v.setTag(holder);
		}
		AttrViewHolder holder = (AttrViewHolder) v.getTag();
		// A null pair leaves a recycled row showing its previous contents.
		if (attrData != null) {
			if (StringUtils3.isNotEmpty(attrData.name)) {
				// The name is shown only when non-empty. The value is always written, kept to
				// one line and ellipsized at the end.
				holder.nameView.setText(attrData.name + " : ");
			} else {
				holder.nameView.setText("");
			}
			holder.valueView.setText(attrData.value);
			holder.valueView.setSingleLine();
			holder.valueView.setEllipsize(TextUtils.TruncateAt.END);
		}
		return v;
	}

	static class AttrViewHolder {
		TextView nameView;
		TextView valueView;

		private AttrViewHolder() {}
	}
}
