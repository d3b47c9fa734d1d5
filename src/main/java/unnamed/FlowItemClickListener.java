/*
 * Binds one flow face item to a click. The click is forwarded to the adapter's face listener when
 * one is set and is ignored otherwise.
 */
package unnamed;

import android.view.View;

import com.taobao.apad.chongzhi.ui.ChongzhiFlowFragment;

public class FlowItemClickListener implements View.OnClickListener{
	final ChongzhiFlowFragment.FlowFaceAdapter holder;
	final FlowFaceData item;
	
	public FlowItemClickListener(ChongzhiFlowFragment.FlowFaceAdapter holder,FlowFaceData item){
		this.holder = holder;
		this.item = item;
	}
	@Override
	public void onClick(View v) {
		if(ChongzhiFlowFragment.FlowFaceAdapter.getFaceListener(holder) != null){
			ChongzhiFlowFragment.FlowFaceAdapter.getFaceListener(holder).onFlowFaceItemClicked(item);
		}
	}
	
}
