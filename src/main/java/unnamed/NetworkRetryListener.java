package unnamed;

import android.view.View;

import com.taobao.apad.trade.ui.NewTradeFragment;

/**
 * 下单页网络错误时点击页面重新请求下单数据
 */
public class NetworkRetryListener implements View.OnClickListener {
    final NewTradeFragment fragment;

    public NetworkRetryListener(NewTradeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.requestBuildOrderData();
    }
}
