package unnamed;

import android.taobao.listview.ClickableListRichView;
import android.view.View;

/**
 * Callback receiving the ClickableListRichView and the child view that was clicked.
 */
public interface OnItemChildClickListener {
	void OnItemChildClick(ClickableListRichView listView, View view);
}
