package unnamed;

import android.view.View;

class BackClickListener2 implements View.OnClickListener

{
    final CouponFragment fragment;

    BackClickListener2(CouponFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Tapping the title closes the current window through XRouter.
        XRouter.cancleWindow();
    }
}
