package com.veltara.datalogic;

import android.view.View;
import android.view.animation.Animation;

import com.veltara.common.dataobject.ItemDataObject;

/**
 * 各个item的view容器
 */
public abstract class ViewHolder {
	/**
	 * The data object currently shown, set by subclasses when binding and returned by getDo.
	 */
	public ItemDataObject bindedDo;

	public View getContentView() {
		return contentView;
	}

	public ItemDataObject getDo() {
		return bindedDo;
	}

	protected View contentView;
	protected Animation anim;//each view is with a specialized animation default implement with none animation

}
