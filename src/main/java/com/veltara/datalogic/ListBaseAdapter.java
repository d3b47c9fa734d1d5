/*
 * Base list adapter. Subclasses create a ViewHolder for each inflated view and fill it from an
 * ItemDataObject. getView reuses convertView, reads the holder from the view tag, and calls
 * bindView only when the item differs from the one last bound to that holder or is flagged as
 * changed. Every holder is also collected in holders until destroy clears it, along with the data
 * and the image binder.
 */
package com.veltara.datalogic;

import android.content.Context;
import android.taobao.imagebinder.ImageBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.veltara.common.dataobject.ItemDataObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 名称：ListBaseAdapter<br>
 * 类型：Class<br>
 * 包名：com.veltara.datalogic<br>
 * 描述：列表Adapter基类，每项由布局mResource生成，数据对象变化时重新绑定<br>
 *
 */
public abstract class ListBaseAdapter extends BaseAdapter {
	protected LayoutInflater mInflater;
	protected int mResource;
	protected List<ItemDataObject> mData;
	protected ImageBinder binder;
	protected List<ViewHolder> holders = new ArrayList<ViewHolder>();

	public ListBaseAdapter(Context context, int resource) {
		this(context, resource, null);
	}

	@SuppressWarnings("unchecked")
	public ListBaseAdapter(Context context, int resource, List<?> data) {
		mInflater = LayoutInflater.from(context);
		mResource = resource;
		// The cast is unchecked, so elements are cast only when read; a list of other types fails
		// in getView with ClassCastException.
		mData = (List<ItemDataObject>) data;
	}

	protected abstract ViewHolder view2Holder(View view);

	protected abstract void bindView(ViewHolder holder, ItemDataObject data);

	@SuppressWarnings("unchecked")
	public void setDataList(List<?> data) {
		mData = (List<ItemDataObject>) data;
	}

	public void setImgBinder(ImageBinder binder) {
		this.binder = binder;
	}

	/**
	 * 未设置ImageBinder时返回false
	 */
	protected boolean setImageDrawable(String url, ImageView view) {
		return binder != null && binder.setImageDrawable(url, view);
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return mData == null ? 0 : mData.size();
	}

	@Override
	public Object getItem(int position) {
		// An out-of-range position gives null rather than throwing.
		return mData == null || position < 0 || position >= mData.size() ? null : mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	protected View inflateByResourceId(int resId) {
		// Inflated without a parent, so layout params on the root of the layout file are not
		// applied.
		return mInflater.inflate(resId, null, false);
	}

	/**
	 * 新建View时用view2Holder生成ViewHolder
	 */
	protected View newView(int position, ViewGroup parent) {
		View view = inflateByResourceId(mResource);
		ViewHolder holder = view2Holder(view);
		if (holder != null) {
			holder.contentView = view;
			// holders keeps every created holder until destroy, so it grows with each new view.
			holders.add(holder);
		}
		// A null holder is stored as the tag too, and getView then skips binding for that view.
		view.setTag(holder);
		return view;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView : newView(position, parent);
		ViewHolder holder = (ViewHolder) view.getTag();
		ItemDataObject item = (ItemDataObject) getItem(position);
		// Compares by identity: replacing an item with a new equal object rebinds it, while a
		// mutated item needs setChanged(true) before it is rebound.
		if (holder != null && (holder.bindedDo != item || (item != null && item.isChanged()))) {
			holder.bindedDo = item;
			bindView(holder, item);
			if (item != null) {
				// Clearing the flag stops the same item from being rebound on every later getView.
				item.setChanged(false);
			}
		}
		return view;
	}

	public void destroy() {
		holders.clear();
		// After destroy, getCount is 0 and setImageDrawable returns false until new data and a
		// binder are set.
		mData = null;
		binder = null;
	}
}
