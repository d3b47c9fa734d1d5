/*
 * After each edit of the mobile number field it updates the hint. From ten characters on it clears
 * the face selection and list, disables buying and shows the matching contact name. With eleven or
 * more non-space characters it validates the number, then either asks the fragment to query faces
 * again or sends a queryEcard4Coin request.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.taobao.apad.R;
import com.taobao.apad.business.ChongzhiBusiness;
import com.taobao.apad.chongzhi.ui.ChongzhiMobileFragment;

import java.util.List;

import cyvolor.mtop.chongzhimobile.queryEcardForCoin.MtopChongzhiQueryEcard4CoinRequest;

public class MobileNumberWatcher implements TextWatcher {
	final ChongzhiMobileFragment fragment;
	public MobileNumberWatcher(ChongzhiMobileFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		String mobity = s.toString();
		int inputLength = mobity.length();
		if (inputLength > 0) {
			ChongzhiMobileFragment.getNumberInput(fragment).setHint("");
		} else {
			ChongzhiMobileFragment.getNumberInput(fragment).setHint(
					R.string.chongzhi_main_edittext_hint);
		}
		// The ten-character check counts spaces and the eleven-character check below does not. For
		// example "139 1234 5678" passes both, since its stripped form has 11 digits.
		if (inputLength >= 10) {
			String formattedMobity = mobity.replaceAll("\\s+", "");
			ChongzhiMobileFragment.clearFaceSelection(fragment);
			ChongzhiMobileFragment.disableBuy(fragment);
			ChongzhiMobileFragment.clearFaceList(fragment);
			String ownerName = ChongzhiMobileFragment.getContactHelper(fragment)
					.getContactName(formattedMobity);
			ChongzhiMobileFragment.setMyNumber(fragment, ownerName);
			if (formattedMobity.length() >= 11) {
				String formattedNumber = ChongzhiMobileFragment.getContactHelper(fragment)
						.formatNumber(formattedMobity);
				if (formattedNumber == null) {
					ChongzhiMobileFragment.getNumberInput(fragment).setText("");
					ToastHelper
							.showTip(R.string.chongzhi_main_edittext_input_error);
					return;
				}
				ChongzhiMobileFragment.hideKeyboardAndBlur(fragment);
				List<MobileFaceData> faceList = ChongzhiMobileFragment.getFaceManager(fragment)
						.getFaceDataList(formattedNumber);
				// Every face in the list gets status 0; if any has a nonzero result, the fragment
				// queries faces again and the request below is skipped. A null list goes straight
				// to the request.
				if (faceList != null) {
					boolean needQuery = false;
					for (MobileFaceData entry : faceList) {
						if (entry.getResult() != 0) {
							needQuery = true;
						}
						entry.setStatus(0);
					}
					if (needQuery) {
						ChongzhiMobileFragment.queryFaces(fragment, formattedNumber);
						return;
					}
				}
				String loggedUserId = AppUtil.getUserId();
				if (loggedUserId == null || loggedUserId.length() <= 0) {
					// Without a logged-in user the request is still built, with "0" as the user
					// id.
					loggedUserId = "0";
				}
				MtopChongzhiQueryEcard4CoinRequest request = ChongzhiBusiness
						.buildQueryEcard4CoinRequest(formattedNumber,
								loggedUserId);
				// When checkNetwork returns true the method stops here, before loading is shown or
				// the request is sent.
				if (ChongzhiMobileFragment.checkNetwork(fragment, request)) {
					return;
				}
				ChongzhiMobileFragment.showLoading(fragment);
				ChongzhiMobileFragment.getBusiness(fragment).queryEcard4Coin(request);
			}
		}
	}

}
