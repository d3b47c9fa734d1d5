/*
 * A list view that lets items report clicks on their child views: whenever its adapter is a
 * ClickableListBaseAdapter it registers itself as that adapter's child-click listener, and
 * forwards each such click to the listener set through setOnItemChlidClickListener.
 */
package android.taobao.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;

import com.veltara.datalogic.ClickableListBaseAdapter;
import com.veltara.datalogic.OnListItemChildClickListener;

import unnamed.OnItemChildClickListener;

/**
 * 支持子控件点击的RichListView
 *
 */
public class ClickableListRichView extends ListRichView implements
		OnListItemChildClickListener {

	protected OnItemChildClickListener mOnItemChildClickListener;

	public void setOnItemChlidClickListener(OnItemChildClickListener listener) {
		this.mOnItemChildClickListener = listener;
	}

	public ClickableListRichView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public ClickableListRichView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ClickableListRichView(Context context) {
		super(context);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		// The same hookup is redone in onAttachedToWindow and undone in onDetachedFromWindow, so
		// the adapter drops its reference to this view while detached.
		if (adapter != null && adapter instanceof ClickableListBaseAdapter) {
			((ClickableListBaseAdapter) adapter)
					.setOnListItemChlidClickListener(this);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		ListAdapter adapter = getAdapter();
		if (adapter != null && adapter instanceof ClickableListBaseAdapter) {
			((ClickableListBaseAdapter) adapter)
					.setOnListItemChlidClickListener(null);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		ListAdapter adapter = getAdapter();
		if (adapter != null && adapter instanceof ClickableListBaseAdapter) {
			((ClickableListBaseAdapter) adapter)
					.setOnListItemChlidClickListener(this);
		}
	}

	@Override
	public void onListItemChildClick(ClickableListBaseAdapter adapter,
			View item) {

		// With no listener set, child clicks are silently dropped; otherwise this view is passed
		// as the source along with the clicked item.
		if (mOnItemChildClickListener != null) {
			mOnItemChildClickListener.OnItemChildClick(this, item);
		}
	}

}
