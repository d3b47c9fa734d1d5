/*
 * Reacts to each edit of the flow number field. It toggles the hint and resets the category on
 * empty input; from ten characters on it clears the selection, disables buying and shows the
 * contact name. With eleven or more non-space characters it validates the number and loads flow
 * faces, from the manager's list when it has one, otherwise through a network request.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.taobao.apad.R;
import com.taobao.apad.chongzhi.ui.ChongzhiFlowFragment;

import java.util.List;

import cyvolor.mtop.chongzhimobile.validFlowFaces.MtopChongzhiValidFlowFacesRequest;

public class FlowPhoneTextWatcher implements TextWatcher{
	final ChongzhiFlowFragment fragment;
	public FlowPhoneTextWatcher(ChongzhiFlowFragment fragment){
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
			ChongzhiFlowFragment.getNumberInput(fragment).setHint("");
		} else {
			ChongzhiFlowFragment.getNumberInput(fragment).setHint(R.string.chongzhi_main_edittext_hint);
			ChongzhiFlowFragment.getEmptyHint(fragment).setText(R.string.chongzhi_main_edittext_hint);
			ChongzhiFlowFragment.getEmptyIcon(fragment).setImageResource(R.drawable.jiang_pho);
			ChongzhiFlowFragment.clearCategory(fragment);
		}
		// Ten is tested on the raw text, which may hold spaces, while the test below uses the
		// stripped text. For example "138 0013 80" is 11 characters and passes here, but it strips
		// to 9, so no lookup follows.
		if (inputLength >= 10) {
			String formattedMobity = mobity.replaceAll("\\s+","");
			ChongzhiFlowFragment.clearFaceSelection(fragment);
			ChongzhiFlowFragment.disableBuy(fragment);
			ChongzhiFlowFragment.updateCategory(fragment);
			String ownerName = ChongzhiFlowFragment.getContactHelper(fragment).getContactName(formattedMobity);
			ChongzhiFlowFragment.setMyNumber(fragment,ownerName);
			if (formattedMobity.length() >= 11) {
				String formattedNumber = ChongzhiFlowFragment.getContactHelper(fragment).formatNumber(formattedMobity);
				// A null result means the number was rejected: the field is cleared, which runs
				// this watcher again with empty text and restores the hint.
				if (formattedNumber == null) {
					ChongzhiFlowFragment.getNumberInput(fragment).setText("");
					ToastHelper.showTip(R.string.chongzhi_main_edittext_input_error);
					return;
				}
				ChongzhiFlowFragment.hideKeyboardAndBlur(fragment);
				ChongzhiFlowFragment.showLoading(fragment);
				List<FlowFaceData> faceList = ChongzhiFlowFragment.getFlowFaceManager(fragment).getFlowFaceDataList(formattedNumber, ChongzhiFlowFragment.isLocalArea(fragment));
				// No faces for this number and area: a request is sent, unless checkNetwork
				// returns true, in which case loading is ended here and nothing is sent.
				if (faceList == null || faceList.size() <= 0) {
					MtopChongzhiValidFlowFacesRequest requset = new MtopChongzhiValidFlowFacesRequest();
					requset.setMobiles(formattedNumber);
					if (ChongzhiFlowFragment.checkNetwork(fragment, requset)) {
						ChongzhiFlowFragment.finishLoading(fragment);
						return;
					}
					ChongzhiFlowFragment.getBusiness(fragment).validFlowFaces(requset);
					return;
				}
				// Faces are already available, so the default face is selected and the list
				// updated before loading finishes.
				ChongzhiFlowFragment.selectDefaultFace(fragment, faceList);
				ChongzhiFlowFragment.updateFaceList(fragment, faceList, ChongzhiFlowFragment.isLocalArea(fragment));
				ChongzhiFlowFragment.finishLoading(fragment);
			}
		}
	}

}
