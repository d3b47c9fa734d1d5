/*
 * Opens the contact panel on click and starts loading contacts in the background; it does nothing
 * while the panel is already visible.
 */
package unnamed;

import android.view.View;

import com.taobao.apad.R;
import com.taobao.apad.chongzhi.ui.ChongzhiFlowFragment;

public class OpenContactClickListener implements View.OnClickListener {
	
	
	
	final ChongzhiFlowFragment chongzhiFlowFragment;

	public OpenContactClickListener(ChongzhiFlowFragment rechargeMobileFragment) {
		this.chongzhiFlowFragment = rechargeMobileFragment;
	}

	@Override
	public void onClick(View v) {
		if (ChongzhiFlowFragment.getContactPanel(chongzhiFlowFragment).getVisibility() != View.VISIBLE) {
			// The keyboard is hidden and the panel and loading indicator are shown before
			// LoadContactsTask starts, because the task stops that loading indicator when it
			// finishes.
			try{
				ChongzhiFlowFragment.hideKeyboardAndBlur(chongzhiFlowFragment);
				ChongzhiFlowFragment.showContactPanel(chongzhiFlowFragment);
				ChongzhiFlowFragment.showLoading(chongzhiFlowFragment);
				LoadContactsTask task = new LoadContactsTask(this);
				// The String array is passed as the whole params array, which LoadContactsTask
				// casts back to String[].
				task.execute(new String[]{""});
			}catch(Exception e) {
				// Any failure during these steps is reported to UtLogger under open_contact_fail
				// instead of ending the click with an exception.
				UtLogger.errorAvailability(R.string.ut_chongzhi_flow,
						"open_contact_fail", "open contact error", "");
			}
		}
	}

}
