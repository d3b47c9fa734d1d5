/*
 * Shows score items in rows of rate_summary_item as a title and a count in brackets, and reuses
 * rows through a view holder kept in each row's tag. Items whose score is "-1" get both texts in
 * colour r_4.
 */
package unnamed;

import com.taobao.apad.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class RateSummaryAdapter extends BaseAdapter {
	private final Context context;
	private List<ScoreItem> items = new ArrayList<ScoreItem>();
	private LayoutInflater inflater;

	public RateSummaryAdapter(Context context, List<ScoreItem> items) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		// The empty list set at the field is replaced by this argument, so a null argument makes
		// getCount throw.
		this.items = items;
	}

	@Override
	public int getCount() {
		return this.items.size();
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
		final ScoreItem rateData = items.get(position);
		View v = convertView;
		// A row is inflated only when no recycled view is offered; the holder stored with setTag
		// saves later findViewById calls.
		if (v == null) {
			v = inflater.inflate(R.layout.rate_summary_item, parent, false);
			RateViewHolder holder = new RateViewHolder();
			holder.titleView = (TextView) v.findViewById(R.id.rate_name);
			holder.countView = (TextView) v.findViewById(R.id.rate_num);
			v.setTag(holder);
		}
		RateViewHolder holder = (RateViewHolder) v.getTag();
		if (rateData != null) {
			if (StringUtils3.isNotEmpty(rateData.title)) {
				holder.titleView.setText(rateData.title);
				// equals is called on score, so an item with a non-empty title and a null score
				// throws.
				if (rateData.score.equals("-1")) {
					holder.titleView.setTextColor(context.getResources().getColor(
							R.color.r_4));	
				}
				
			}
			String count = rateData.count;
			if (StringUtils3.isNotEmpty(count)) {
				// The count is shortened before display, e.g. "23000" shows as "(2.3万)".
				holder.countView.setText("(" + GoodsPriceUtils.formatNumber(count) + ")");
				if (rateData.score.equals("-1")) {
					holder.countView.setTextColor(context.getResources().getColor(
							R.color.r_4));	
				}
			}
		}
		return v;
	}

	static class RateViewHolder {
		TextView titleView;
		TextView countView;

		private RateViewHolder() {}
	}
}
