/*
 * Callback for clicks on a child view inside a list item.
 */
package com.veltara.datalogic;

import android.view.View;

public interface OnListItemChildClickListener {
	public void onListItemChildClick(ClickableListBaseAdapter adapter,View listBar);
}
