/*
 * Switches a rank section's tab. The clicked view's id picks index 0, 1 or 2, which is stored in
 * the section before rebuildRows redraws the header and items.
 */
package unnamed;

import android.view.View;

import com.taobao.apad.R;
import com.taobao.apad.shop.model.multiend.section.RankSectionData;

class RankTabClickListener implements View.OnClickListener {
	final RankSectionData rankData;
	final MultiPortAdapter adapter;
	RankTabClickListener(MultiPortAdapter adapter,RankSectionData data) {
		this.adapter = adapter;
		rankData = data;
	}
	@Override
	public void onClick(View v) {
		int id = v.getId();

		if (id==R.id.rank_category_0) {
			rankData.setCurSelected(0);
		} else if (id == R.id.rank_category_1) {
			rankData.setCurSelected(1);
		} else if (id==R.id.rank_category_2){
			rankData.setCurSelected(2);
		}
		// This runs even for an unknown id, redrawing with the old selection.
		adapter.rebuildRows();
	}
}
