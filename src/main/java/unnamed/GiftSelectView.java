/*
 * Popup panel for choosing free gifts from a GiftsComponent. bind stores the component and sets
 * the title; when checkGifts fails, it marks the panel as out of gifts and hides the anchor.
 * buildContent reads the stored component, so bind must run first. The content is a list with a
 * summary header; GiftItemClickListener toggles gifts and GiftConfirmClickListener validates and
 * closes. togglePopup snapshots each gift's selected flag, and dismissPopup writes the snapshot
 * back unless confirm cleared it, so closing without confirming undoes the changes.
 */
package unnamed;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.taobao.apad.R;
import com.taobao.apad.core.APadApplication;

import java.util.List;

public class GiftSelectView extends PopupPanel {

	GiftsComponent gifts;

	ListView listView;

	BaseAdapter adapter;

	/**
	 * Snapshot of each gift's selected flag, taken in togglePopup; null means there is nothing to
	 * restore on dismiss.
	 */
	public boolean[] selectedStates;

	private AdapterView.OnItemClickListener itemClickListener = new GiftItemClickListener(this);

	public GiftSelectView(Context context) {
		super(context);
	}

	@Override
	protected View buildContent() {
		int width = getContext().getResources().getDimensionPixelSize(R.dimen.trade_dinein_time_picker_width);
		// Popup height is 55% of the shorter screen side; for example, an 800 x 1280 screen gives
		// 440 pixels, and the same value sizes the content.
		int maxHeight = (int) (Math.min(APadApplication.getScreen().height, APadApplication.getScreen().width) * 0.55D);

		setPopupHeight(maxHeight);
		setPopupWidth(width);

		View contentView = View.inflate(getContext(), R.layout.item_gift_select_view, null);
		contentView.setLayoutParams(new ViewGroup.LayoutParams(width, maxHeight));
		View header = View.inflate(getContext(), R.layout.item_gift_select_header, null);
		((TextView) header.findViewById(R.id.gift_summary)).setText(this.gifts.getSummary());
		this.listView = ((ListView) contentView.findViewById(R.id.gift_list));
		// The header takes list position 0, which is why GiftItemClickListener subtracts the
		// header count.
		this.listView.addHeaderView(header);
		this.adapter = new GiftAdapter();
		this.listView.setAdapter(this.adapter);
		this.listView.setOnItemClickListener(this.itemClickListener);
		((Button) contentView.findViewById(R.id.gift_confirm)).setOnClickListener(new GiftConfirmClickListener(this));

		return contentView;
	}

	@Override
	protected void bind(BaseComponent2 data) {
		this.extraView.setBackgroundResource(R.drawable.action_gift_bg);

		this.gifts = ((GiftsComponent) data);

		Pair<Boolean, String> status = this.gifts.checkGifts();
		if (!status.first.booleanValue()) {
			setTitle(this.getContext().getString(R.string.newtrade_no_more_gift));
			setSubtitle("");
			// With no gifts left, the panel stops reacting to clicks and hides its anchor view.
			this.rootView.setClickable(false);
			this.anchorView.setVisibility(View.GONE);
		} else {
			setTitle(this.getContext().getString(R.string.newtrade_select_gift));
		}
	}

	@Override
	protected void togglePopup() {
		super.togglePopup();
		// The snapshot is taken after the base class toggles and before the user changes anything
		// in the list.
		setSelectionStates(this.gifts.getGifts());
		this.adapter.notifyDataSetChanged();
	}

	@Override
	protected void dismissPopup() {
		super.dismissPopup();
		if (this.selectedStates != null) {
			applySelectionStates(this.gifts.getGifts());
		}
	}

	private void setSelectionStates(List<CartItem> items) {
		int count = items != null ? items.size() : 0;
		this.selectedStates = new boolean[count];
		for (int i = 0; i < count; i++) {
			this.selectedStates[i] = items.get(i).isSelected();
		}
	}

	private void applySelectionStates(List<CartItem> items) {
		if (items != null) {
			// The snapshot and the list index the same gifts, so the loop runs over the snapshot's
			// length.
			int size = this.selectedStates.length;
			for (int i = 0; i < size; i++)
				items.get(i).setSelected(this.selectedStates[i]);
		}
	}

	class GiftAdapter extends BaseAdapter {
		/**
		 * The list reference is captured once, when buildContent creates the adapter.
		 */
		private List<CartItem> gifts = GiftSelectView.this.gifts.getGifts();

		public GiftAdapter() {
		}

		@Override
		public int getCount() {
			return this.gifts != null ? this.gifts.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return (this.gifts != null) && (position >= 0) && (position < this.gifts.size()) ? this.gifts
					.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return 0L;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			GiftViewHolder holder;
			// Rows are recycled: a new row gets a holder stored in its tag, and a reused row reads
			// the holder back.
			if (convertView == null) {
				convertView = View.inflate(GiftSelectView.this.getContext(), R.layout.item_gift, null);
				holder = new GiftViewHolder();
				holder.pictureView = ((ImageView) convertView.findViewById(R.id.gift_picture));
				holder.selectedMark = ((ImageView) convertView.findViewById(R.id.gift_selected_mark));
				holder.titleView = ((TextView) convertView.findViewById(R.id.gift_title));
				holder.quantityView = ((TextView) convertView.findViewById(R.id.gift_quantity));
				convertView.setTag(holder);
			} else {
				holder = (GiftViewHolder) convertView.getTag();
			}

			if ((this.gifts != null) && (position >= 0) && (position < this.gifts.size())) {
				CartItem gift = this.gifts.get(position);
				imageLoader.setImageDrawable(gift.getPictureUrl(), holder.pictureView);
				holder.titleView.setText(gift.getTitle());
				// Invalid gifts are dimmed to 60% and show a fixed status text; valid ones show a
				// zero price times the quantity, so quantity 2 shows ￥0.00x2.
				if (!gift.isValid()) {
					convertView.setAlpha(0.6F);
					holder.quantityView.setText("已领完");
				} else {
					convertView.setAlpha(1.0F);
					holder.quantityView.setText("￥0.00x" + gift.getQuantity());
				}
				// 0 is View.VISIBLE.
				holder.selectedMark.setVisibility(gift.isSelected() ? 0 : View.INVISIBLE);
			} else {
				convertView = null;
			}
			return convertView;
		}

		class GiftViewHolder {
			ImageView pictureView;

			ImageView selectedMark;

			TextView titleView;

			TextView quantityView;

			private GiftViewHolder() {
			}
		}
	}
}
