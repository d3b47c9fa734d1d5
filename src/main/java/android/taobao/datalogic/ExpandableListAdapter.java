/*
 * Lays out a flat data list as rows that each hold several item views side by side. A registered
 * row manager supplies the row count, column count, item width, column spacing, row padding and
 * item height, and maps a row position to the data index of that row's first column. Until a
 * manager is registered and reports itself inited, the adapter reports zero rows. getView builds a
 * FrameLayout row only when there is no view to reuse, with one inflated item per column tagged
 * with its holder. On every call it then binds the row's items from the data, hiding slots past
 * its end.
 */
package android.taobao.datalogic;

import android.content.Context;
import com.veltara.common.dataobject.ItemDataObject;
import com.veltara.datalogic.ViewHolder;
import com.veltara.datalogic.ListBaseAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import java.util.List;

public abstract class ExpandableListAdapter extends ListBaseAdapter {

	private RichListRowManager mListRowManager;
	private Context mContext;

	public ExpandableListAdapter(Context context, int resource, List<?> data) {
		super(context, resource, data);
		init(context);
	}

	public ExpandableListAdapter(Context context, int resource) {
		super(context, resource);
		init(context);
	}
	private void init(Context context) {
		mContext = context;
	}

	public void registerRowManager(RichListRowManager rowManager) {
		mListRowManager = rowManager;
	}

	public int getCount() {
		// A missing or uninited manager yields zero rows, so no row is requested before one is
		// ready; getView reads the manager without a null check. Otherwise the manager turns the
		// data count into a row count.
		return (null == mListRowManager || !mListRowManager.isInited()) ? 0
				: mListRowManager.getListRowCount(super.getCount());
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewGroup childRowLayout = null;
		if (null == convertView) {

			// Built only for fresh rows; recycled rows keep the children and holders created here,
			// so the column count must not change while rows are reused.
			childRowLayout = new FrameLayout(mContext);
			childRowLayout.setPadding(mListRowManager.getRealRowPadding(), 0,
					mListRowManager.getRealRowPadding(), 0);
			// 遍历每列
			for (int idItemIndex = 0; idItemIndex < mListRowManager
					.getListItemCountOfRow(); idItemIndex++) {
				View itemView = this.mInflater.inflate(mResource, null, false);
				// 计算item的高度
				int itemRealHeight = mListRowManager.getItemHeight() == 0 ? itemView
						.getMeasuredHeight()
						: mListRowManager.getItemHeight();
				FrameLayout.LayoutParams itemLayoutParam = new FrameLayout.LayoutParams(
						mListRowManager.getRealItemWidth(), itemRealHeight);
				itemLayoutParam.gravity = Gravity.LEFT;
				// Columns are placed by left margin, index * (width + spacing); with width 100 and
				// spacing 10, column 2 starts at 220.
				itemLayoutParam.leftMargin = idItemIndex
						* mListRowManager.getRealItemWidth()
						+ idItemIndex * mListRowManager.getColumnSpacing();
				itemView.setLayoutParams(itemLayoutParam);
				ViewHolder itemHolder = view2Holder(itemView);
				itemView.setTag(itemHolder);
				// 由于View的高度不确定，未设定item高度时，我们只好通过实际的View高度来设定。
				if (mListRowManager.getItemHeight() == 0) {
					// Zero specs are MeasureSpec.UNSPECIFIED, so the view reports its natural
					// height, which then replaces the height in its layout params.
					itemView.measure(0, 0);
					itemLayoutParam.height = itemView.getMeasuredHeight();
				}
				childRowLayout.addView(itemView);
				holders.add(itemHolder);
			}
			// A fixed item height makes the row exactly that tall; with none the row wraps its
			// content.
			childRowLayout.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					mListRowManager.getItemHeight() > 0 ? mListRowManager.getItemHeight() : ViewGroup.LayoutParams.WRAP_CONTENT));
		} else {
			// 类型强转，由于所有从convertView获取的view均为原始的上面初始化的FrameLayout
			childRowLayout = (ViewGroup) convertView;
		}

		// 逐行绑定数据
		int rawPosition = this.mListRowManager.getRawPosition(position);
		for (int idItemIndex = 0; idItemIndex < mListRowManager
				.getListItemCountOfRow(); idItemIndex++) {
			View rowChildItem = childRowLayout
					.getChildAt(idItemIndex);
			// Slots past the end of the data are GONE. With 3 columns and 7 items, the last row
			// starts at index 6: column 0 shows item 6 and columns 1 and 2 are hidden.
			if (rawPosition < mData.size()) {
				ViewHolder holder = (ViewHolder) rowChildItem.getTag();

				ItemDataObject temp = mData.get(rawPosition);
				// Rebinds only when the holder shows a different object or the object reports a
				// change. Otherwise the view is only made visible, and the index is advanced here
				// because continue skips the shared increment below.
				if (holder.bindedDo != temp || temp.isChanged()) {
					holder.bindedDo = temp;
					rowChildItem.setVisibility(View.VISIBLE);
					bindView(holder, temp);
				} else {
					rawPosition++;
					rowChildItem.setVisibility(View.VISIBLE);
					continue;
				}
			} else {
				rowChildItem.setVisibility(View.GONE);
			}
			rawPosition++;
		}
		return childRowLayout;
	}

}
