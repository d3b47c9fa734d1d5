/*
 * Click listener that finishes the MiniWebActivity it was built with, whichever view was clicked.
 */
package unnamed;

import android.view.View;

import com.alipay.android.app.ui.quickpay.window.MiniWebActivity;

public class FinishClickListener implements View.OnClickListener {
   final MiniWebActivity activity;

   public FinishClickListener(MiniWebActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      this.activity.finish();
   }
}
