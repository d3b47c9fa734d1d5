package unnamed;

import android.view.View;

import com.taobao.apad.trade.ui.NewTradeFragment;

/**
 * 下单页系统错误时点击页面重新请求下单数据
 */
public class PageRetryListener implements View.OnClickListener {
    final NewTradeFragment fragment;

    public PageRetryListener(NewTradeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.requestBuildOrderData();
    }
}
