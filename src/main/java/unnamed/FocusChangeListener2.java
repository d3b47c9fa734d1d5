/*
 * Opens the soft keyboard for a view when it gains focus; losing focus is only logged.
 */
package unnamed;

import android.taobao.util.TaoLog;
import android.view.View;

class FocusChangeListener2 implements View.OnFocusChangeListener{

    final ShopFragment2 fragment;
    FocusChangeListener2(ShopFragment2 fragment){
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        TaoLog.Logd("ShopFragment", "focus changed");
        if (b) {
            TaoLog.Logd("ShopFragment", "got focus");
            fragment.showSoftKeyboard(view);
        }
    }
}
