/*
 * List adapter that acts as the click listener for item child views and forwards each click, with
 * itself and the clicked view, to a single registered child-click listener.
 */
package com.veltara.datalogic;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * 
 * 名称：ClickableListBaseAdapter<br>
 * 类型：Class<br>
 * 包名：com.veltara.datalogic<br>
 * 描述：自带点击事件接口<br>
 *
 */
public abstract class ClickableListBaseAdapter extends ListBaseAdapter implements View.OnClickListener{
	protected OnListItemChildClickListener mOnListItemChildClickListener;
	
	public void setOnListItemChlidClickListener(OnListItemChildClickListener l){
		mOnListItemChildClickListener = l;
	}

	public ClickableListBaseAdapter(Context context, int resource) {
		super(context, resource);
	}
	
	public ClickableListBaseAdapter(Context context, int resource, List<?> data){
		super(context, resource, data);
	}
	//Item子控件点击事件
	@Override
	public void onClick(View v) {
		// With no listener set, clicks are ignored; setting a new listener replaces the old one.
		if(mOnListItemChildClickListener != null){
			mOnListItemChildClickListener.onListItemChildClick(this, v);
		}
	}

}
