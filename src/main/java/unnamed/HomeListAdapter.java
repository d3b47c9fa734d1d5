/*
 * Adapts a HomeList to a ListView with two row kinds: normal rows showing a title and tips, and
 * blank placeholder rows. getItemViewType picks the kind from the item's title. getView then
 * inflates a row for that kind or reuses one, using the view's tag as a holder. It binds the menu
 * item and attaches an ItemUriClickListener when the item has a URI. setData swaps the list and
 * notifies the view; with no list the adapter reports zero rows.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taobao.apad.R;

public class HomeListAdapter extends BaseAdapter {

	public static String TAG = "HomeListAdapter";
	Context context;
	private LayoutInflater inflater = null;
	private HomeList homeList = null;

	@Override
	public int getViewTypeCount() {
		// getItemViewType returns only 0 or 1, and both must stay below this count.
		return typeCount;
	}

	private final int typeCount = 2;
	private final int typeNormal = 0;

	private final int typePlaceholder = 1;

	/**
	 * With this constructor getCount is 0 until setData supplies a list.
	 */
	public HomeListAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public HomeListAdapter(Context context, HomeList homeList) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.homeList = homeList;
	}

	public void setData(HomeList homeList) {
		this.homeList = homeList;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return homeList != null ? homeList.getSize() : 0;
	}

	@Override
	public Object getItem(int position) {
		return homeList == null ? null : homeList.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions double as ids, so an id names a different item after setData changes the list.
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// Unlike getItem it does not check homeList for null; the ListView only asks for positions
		// below getCount, which is 0 without a list.
		return isBlankItem(homeList.getItem(position)) ? typePlaceholder
				: typeNormal;
	}

	public class ViewHolder2 {
		TextView titleView;
		TextView tipsView;
		ImageView iconView;
	}

	public class PlaceholderViewHolder {

	}

	// Anything that is not a menu item with a non-blank title is shown as a placeholder
	private boolean isBlankItem(Object item) {
		// Example: a title of "  " trims to "", so that row is a placeholder.
		return item == null
				|| !(item instanceof MenuItem)
				|| ((MenuItem) item).getTitle() == null
				|| "".equals(((MenuItem) item).getTitle().trim());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		ViewHolder2 viewHolder = null;

		// The ListView only hands back a convertView of the same view type, so the tag cast in the
		// else branch matches the kind chosen above.
		if (convertView == null) {
			switch (type) {
			case typeNormal:
				convertView = inflater.inflate(R.layout.item_homelist, parent,
						false);

				viewHolder = new ViewHolder2();
				viewHolder.titleView = (TextView) convertView
						.findViewById(R.id.item_homeList_textview);
				viewHolder.tipsView = (TextView) convertView
						.findViewById(R.id.item_homeList_textview3);
				viewHolder.iconView = (ImageView) convertView
						.findViewById(R.id.iconImageView);

				convertView.setTag(viewHolder);

				break;
			case typePlaceholder:
				convertView = inflater.inflate(R.layout.placeholder_homelist,
						parent, false);
				convertView.setTag(new PlaceholderViewHolder());
				break;
			}
		} else {
			switch (type) {
			case typeNormal:
				viewHolder = (ViewHolder2) convertView.getTag();
				break;
			case typePlaceholder:
				PlaceholderViewHolder placeholderViewHolder = (PlaceholderViewHolder) convertView
						.getTag();
				break;
			}
		}

		// Binding runs on every call, new row or reused, so a recycled row takes on this
		// position's text and listener.
		MenuItem menuItem = (MenuItem) this.getItem(position);
		if (menuItem != null) {
			switch (type) {
			case typeNormal:
				convertView.setClickable(true);
				viewHolder.titleView.setText(menuItem.getTitle());
				// Null tips become "" so a reused row does not keep the tips of its previous item.
				if (menuItem.getTips() != null) {
					viewHolder.tipsView.setText(menuItem.getTips());
				} else {
					viewHolder.tipsView.setText("");
				}
				// The listener is cleared when there is no URI, so a recycled row loses its
				// previous click target; setOnClickListener(null) leaves the row clickable as set
				// just above.
				if (menuItem.getUri() != null
						&& !"".equalsIgnoreCase(menuItem.getUri())) {
					convertView.setOnClickListener(new ItemUriClickListener(
							this, menuItem));
				} else {
					convertView.setOnClickListener(null);
				}
				break;
			case typePlaceholder:
				// Spacer rows are marked not clickable, so taps on them do nothing.
				convertView.setClickable(false);
				break;
			}
		}

		return convertView;
	}
}
