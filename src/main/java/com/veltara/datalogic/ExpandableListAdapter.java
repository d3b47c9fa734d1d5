/*
 * List adapter that packs several data items side by side into each row, with a registered row
 * manager supplying the row count, item sizes and spacing. getView builds a FrameLayout row with
 * one inflated child per column, then binds consecutive data items to those children.
 */
package com.veltara.datalogic;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import com.veltara.common.dataobject.ItemDataObject;

import java.util.List;

/**
 * 
 * 名称：ExpandableListAdapter<br>
 * 类型：Class<br>
 * 包名：com.veltara.datalogic<br>
 * 描述：可扩展的ListAdapter基类<br>
 *
 */
public abstract class ExpandableListAdapter extends ListBaseAdapter{
	private Context mContext;
	private RichListRowManager mListRowManager;
	
	public ExpandableListAdapter(Context context, int resource) {
		super(context, resource);
		init(context);
	}
	public ExpandableListAdapter(Context context, int resource, List<?> data) {
		super(context, resource, data);
		init(context);
	}
	
	private void init(Context context){
		mContext = context;	
	}

	public void registerRowManager(RichListRowManager rm){
		mListRowManager = rm;
	}
	
	@Override
	public int getCount() {
		// Reports no rows until a row manager is registered and initialised, so the list asks for
		// no views before then; getView uses the manager without a null check.
		return mListRowManager == null || !mListRowManager.isInited()? 0: mListRowManager.getListRowCount(super.getCount());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
			if (convertView == null) {
				FrameLayout parentRow = new FrameLayout(mContext);
				parentRow.setPadding(mListRowManager.getRealRowPadding(), 0, mListRowManager.getRealRowPadding(), 0);
				for (int i = 0; i < mListRowManager.getListItemCountOfRow(); i++) {
					View newView = mInflater.inflate(mResource, null, false);
					
					int height = mListRowManager.getItemHeight()==0 ? newView.getMeasuredHeight() : mListRowManager.getItemHeight();
					FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(mListRowManager.getRealItemWidth(), height);
					params.gravity = Gravity.LEFT;
					// Columns are placed by left margin: with item width 100 and spacing 10, the
					// child at i = 2 starts at 2*100 + 2*10 = 220.
					params.leftMargin = i*mListRowManager.getRealItemWidth()+ i*mListRowManager.getColumnSpacing();
					newView.setLayoutParams(params);
					ViewHolder tagHolder = view2Holder(newView);
					newView.setTag(tagHolder);

					// A zero item height means wrap the content: the child is measured
					// unconstrained and its measured height replaces the earlier value.
					if(mListRowManager.getItemHeight()==0){
						newView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
						params.height = newView.getMeasuredHeight();
					}
					parentRow.addView(newView);
					
					holders.add(tagHolder);
				}
				parentRow.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, mListRowManager.getItemHeight()>0 ? mListRowManager.getItemHeight() : ViewGroup.LayoutParams.WRAP_CONTENT));
				view = parentRow;
			} else {
				view = convertView;
			}
			
			ViewGroup parentRow = (ViewGroup)view;
			int dataPosition = mListRowManager.getRawPosition(position);
			
			// Data indices run across the row's children from the manager's raw position; children
			// past the data size, as in a short last row, are hidden.
			for (int i = 0; i < mListRowManager.getListItemCountOfRow(); i++) {
				View itemContentView = parentRow.getChildAt(i);
				
				if(dataPosition < mData.size()){
						ViewHolder tag = (ViewHolder)itemContentView.getTag();
						ItemDataObject currentDo = mData.get(dataPosition);

						// Rebinds only when the child holds a different object or the object
						// reports a change, so unchanged recycled rows skip bindView.
						if((tag.bindedDo != currentDo) || currentDo.isChanged()){
							tag.bindedDo = currentDo;
							itemContentView.setVisibility(View.VISIBLE);
							this.bindView(tag, currentDo);
						}else{
							itemContentView.setVisibility(View.VISIBLE);
						}
				}else{
					itemContentView.setVisibility(View.GONE);
				}

				dataPosition++;
			}
			return view;
	}
}
