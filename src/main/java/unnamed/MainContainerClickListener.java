/*
 * On any click on the container, asks KeyboardUtils to hide the soft keyboard for the clicked
 * view.
 */
package unnamed;

import android.view.View;

import com.taobao.apad.trade.ui.NewTradeFragment;

/**
 * 点击下单页空白处收起键盘
 */
public class MainContainerClickListener implements View.OnClickListener {
    final NewTradeFragment fragment;

    public MainContainerClickListener(NewTradeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        KeyboardUtils.hideKeyboard(v);
    }
}
