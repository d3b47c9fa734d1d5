/*
 * Lays out every adapter item at once in a vertical LinearLayout, with no scrolling or recycling
 * of its own. Item views sit at even child indexes and dividers at the odd ones between them; when
 * the adapter reports a change, updateView reuses existing children as convert views, adds what is
 * missing and hides the rest. Item clicks are turned back into positions by halving the child
 * index.
 */
package android.taobao.listview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

public class ShowAllListView extends LinearLayout implements View.OnClickListener {

	protected ListAdapter adapter;
	/**
	 * Pixel height and drawable used when a divider is created; dividers already added keep the
	 * old ones.
	 */
	private int dividerHeight = 1;
	private Drawable divider;
	private int selectorResId = 0;

	private AdapterView.OnItemClickListener itemClickListener;
	protected AdapterDataObserver adapterObserver;

	public ShowAllListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ShowAllListView(Context context) {
		super(context);
		init();
	}

	private void init() {
		this.setOrientation(VERTICAL);
		divider = new ColorDrawable(0xffe5e5e5);
	}

	public void setDividerHeight(int height) {
		dividerHeight = height;
	}

	public void setDivider(Drawable divider) {
		this.divider = divider;
	}

	public void setSelectorResId(int sid) {
		selectorResId = sid;
	}

	public class AdapterDataObserver extends DataSetObserver {

		@Override
		public void onChanged() {
			// 填充数据
			updateView();
		}

		@Override
		public void onInvalidated() {
		}

		public void clearSavedState() {
		}
	}

	public void setAdapter(ListAdapter adapt) {
		// adapt must not be null. Old children are removed but none are built here; items appear
		// only once the adapter next reports a change.
		if (this.adapter != null)
			adapter.unregisterDataSetObserver(adapterObserver);
		removeAllViews();
		adapter = adapt;
		if(this.adapterObserver == null){
			adapterObserver = new ShowAllListView.AdapterDataObserver();
		}
		adapter.registerDataSetObserver(adapterObserver);
	}
	
	public ListAdapter getAdapter(){
		return adapter;
	}

	public void updateView() {
		// 填充数据
		int count = adapter.getCount();
		int childCount = this.getChildCount();
		int index = 0;
		for (index = 0; index < count; index++) {
			// index * 2 is the item's child slot; past the current children a new view is created
			// and added.
			if (index * 2 >= childCount) {
				View v = adapter.getView(index, null, this);
				if (selectorResId != 0) {
					v.setBackgroundResource(selectorResId);
				}
				v.setClickable(true);
				v.setOnClickListener(this);
				LayoutParams params = new LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
				if (v.getLayoutParams() == null) {
					this.addView(v, params);
				} else {
					this.addView(v);
				}
				if (index != count - 1) {
					addDivider();
				}
			} else {
				// An existing slot is passed to the adapter as the convert view and made visible
				// again, as is its divider, since an earlier update may have hidden them.
				View v = adapter.getView(index, getChildAt(index * 2), this);
				if (selectorResId != 0) {
					v.setBackgroundResource(selectorResId);
				}
				v.setClickable(true);
				v.setOnClickListener(this);
				v.setVisibility(View.VISIBLE);
				if (index != count - 1) {
					if (index * 2 + 1 < childCount) {
						getChildAt(index * 2 + 1).setVisibility(View.VISIBLE);
					} else {
						addDivider();
					}
				}
			}
		}
		
		// Children past the last item in use are hidden, not removed.
		for (int i = Math.max(count * 2 - 1, 0); i < childCount; ++i) {
			// Starting at count * 2 - 1 also hides the divider after the last item: with 2 items
			// and 5 children, indexes 3 and 4 are hidden; with no items, all children are.
			View tempView = getChildAt(i);
			tempView.setVisibility(View.GONE);
		}
	}

	private void addDivider() {
		View temp = new View(this.getContext());
		LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT,
				dividerHeight);
		temp.setBackgroundDrawable(divider);
		this.addView(temp, params);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		itemClickListener = listener;
	}

	@Override
	public void onClick(View v) {
		// The item position is the child index halved, e.g. child 4 is item 2; the parent is null
		// and the id is the view's own id, not an adapter id.
		if (itemClickListener != null) {
			itemClickListener.onItemClick(null, v, indexOfChild(v) / 2, v
					.getId());
		}
	}
}
