/*
 * Extends ListBaseAdapter so that each item's layout comes from mapData2Id. View types are
 * assigned lazily in getItemViewType. newView sets the inherited mResource just before the base
 * class inflates, so the chosen layout is the one inflated.
 */
package com.veltara.datalogic;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.veltara.common.dataobject.ItemDataObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 名称：DynamicBaseAdapter<br>
 * 类型：Class<br>
 * 包名：com.veltara.datalogic<br>
 * 描述：每项按数据对象选用不同布局的Adapter，布局id由mapData2Id给出<br>
 *
 */
public abstract class DynamicBaseAdapter extends ListBaseAdapter {
	private int mViewTypeCount;
	private List<Integer> mResIds = new ArrayList<Integer>();

	public DynamicBaseAdapter(Context context, int viewTypeCount) {
		// The base resource is 0; newView sets mResource before every inflation.
		super(context, 0);
		// Must be at least the number of distinct layout ids that mapData2Id can return, because
		// types are handed out as 0, 1, 2 and so on.
		mViewTypeCount = viewTypeCount;
	}

	protected abstract int mapData2Id(ItemDataObject dataObject);

	@Override
	public int getViewTypeCount() {
		return mViewTypeCount;
	}

	/**
	 * 布局id按首次出现的顺序编为类型号
	 */
	@Override
	public int getItemViewType(int position) {
		// getItem returns null for an out-of-range position, so mapData2Id must accept null.
		Integer resId = mapData2Id((ItemDataObject) getItem(position));
		// Example: layouts A, B, A at positions 0, 1, 2 give types 0, 1, 0. indexOf compares with
		// equals, so separately boxed equal ids still match.
		int type = mResIds.indexOf(resId);
		if (type < 0) {
			mResIds.add(resId);
			type = mResIds.size() - 1;
		}
		return type;
	}

	@Override
	protected View newView(int position, ViewGroup parent) {
		// This writes shared adapter state, so mResource keeps the last chosen layout after this
		// call.
		mResource = mapData2Id((ItemDataObject) getItem(position));
		return super.newView(position, parent);
	}
}
