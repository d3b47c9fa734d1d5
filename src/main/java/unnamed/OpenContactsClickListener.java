/*
 * Opens the contact panel when it is not visible: it hides the keyboard, shows the panel and the
 * loading state, then starts a LoadContactsTask2 that loads the contacts in the background.
 */
package unnamed;

import android.view.View;

import com.taobao.apad.R;
import com.taobao.apad.chongzhi.ui.ChongzhiMobileFragment;

public class OpenContactsClickListener implements View.OnClickListener {

	final ChongzhiMobileFragment fragment;

	public OpenContactsClickListener(ChongzhiMobileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (ChongzhiMobileFragment.getContactPanel(fragment).getVisibility() != View.VISIBLE) {
				try {
					ChongzhiMobileFragment.hideKeyboardAndBlur(fragment);
					ChongzhiMobileFragment.showContactPanel(fragment);
					ChongzhiMobileFragment.showLoading(fragment);
					new LoadContactsTask2(this).execute("");
				} catch (Exception e) {
					UtLogger.errorAvailability(
							R.string.ut_chongzhi_mobile,
							"open_contact_fail", "open contact error", "");
				}
		}
	}

}
