/*
 * On click, hides the keyboard and asks the fragment to hide the contact panel, but only while the
 * panel is visible.
 */
package unnamed;

import android.view.View;

import com.taobao.apad.chongzhi.ui.ChongzhiMobileFragment;

public class HideContactClickListener implements View.OnClickListener{
	final ChongzhiMobileFragment fragment;
	public HideContactClickListener(ChongzhiMobileFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v) {
		ChongzhiMobileFragment.hideKeyboardAndBlur(fragment);
		if (ChongzhiMobileFragment.getContactPanel(fragment).getVisibility() == View.VISIBLE) {
			fragment.hideContact();
		}
	}
	
}
