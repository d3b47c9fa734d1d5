/*
 * Confirms the picker dialog by posting the selected file names from the dialog's list adapter as
 * one SubmitPicsEvent, then closing the dialog.
 */
package unnamed;

import android.view.View;

import com.taobao.apad.R;
import com.taobao.apad.core.APadApplication;

import java.util.ArrayList;

class OkClickListener implements View.OnClickListener {

    final PicPickerDialog fragment;

    OkClickListener(PicPickerDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // adapter is null once the dialog's view has been destroyed, so a late click does nothing.
        if (fragment.adapter != null) {
            ArrayList<String> filelist = fragment.adapter.querySelectedPic();
            // With nothing selected, the dialog stays open and a tip toast is shown instead.
            if (filelist.size() > 0) {
                APadApplication.me().postEvent(new SubmitPicsEvent(filelist));
                fragment.dismiss();
            } else {
                ToastHelper.showTip(APadApplication.me().getString(
                        R.string.picexplorer_noselectedpic_msg));
            }
        }
    }

}
