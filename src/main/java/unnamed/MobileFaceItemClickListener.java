/*
 * Ties one mobile face item to a click and forwards the click to the adapter's face listener,
 * doing nothing while no listener is set.
 */
package unnamed;

import android.view.View;

import com.taobao.apad.chongzhi.ui.ChongzhiMobileFragment;

public class MobileFaceItemClickListener implements View.OnClickListener{
	final ChongzhiMobileFragment.FaceAdapter holder;
	final MobileFaceData item;
	public MobileFaceItemClickListener(ChongzhiMobileFragment.FaceAdapter holder,MobileFaceData item){
		this.holder = holder;
		this.item = item;
	}
	@Override
	public void onClick(View v) {
		if(ChongzhiMobileFragment.FaceAdapter.getFaceListener(holder) != null){
			ChongzhiMobileFragment.FaceAdapter.getFaceListener(holder).onMobileFaceItemClicked(item);
		}
	}
	
}
