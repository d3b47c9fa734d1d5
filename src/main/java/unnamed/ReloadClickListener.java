/*
 * Click listener that calls reload on the object MiniWebActivity.d returns for the activity given
 * at construction.
 */
package unnamed;

import android.view.View;

import com.alipay.android.app.ui.quickpay.window.MiniWebActivity;

public class ReloadClickListener implements View.OnClickListener {
   final MiniWebActivity activity;

   public ReloadClickListener(MiniWebActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      MiniWebActivity.d(this.activity).reload();
   }
}
