/*
 * Builds loading dialogs: it inflates the loading layout, starts the looping spinner animation,
 * sets the message and puts the layout's dialog_view part into a styled Dialog. The short overload
 * makes the dialog not cancelable by an outside touch.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.taobao.apad.R;
import com.taobao.apad.view.ChineseLabel;

public class LoadingDialogs {

    public static Dialog createLoadingDialog(Context context, String msg) {
        return createLoadingDialog(context, msg, false);
    }

    public static Dialog createLoadingDialog(Context context, String msg, boolean cancelable) {

        // inflate the custom dialog layout
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.apad_dialog_loading, null);

        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);

        ImageView spinner = (ImageView) v.findViewById(R.id.img);

        ChineseLabel tipTextView = (ChineseLabel) v.findViewById(R.id.tipTextView);

        final Animation animation = AnimationUtils.loadAnimation(context,R.anim.apad_loading_repeat);

        spinner.startAnimation(animation);

        tipTextView.setText(msg);

        Dialog progressDialog = new Dialog(context, R.style.apad_style_dialog_loading);

        // Only outside-touch cancelling follows the flag; back-key cancelling is left at the
        // Dialog default.
        progressDialog.setCanceledOnTouchOutside(cancelable);

        // Only the inner dialog_view layout becomes the content, filling the dialog; the caller
        // must still call show().
        progressDialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));

        return progressDialog;
    }
}
