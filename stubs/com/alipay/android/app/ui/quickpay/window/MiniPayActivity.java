/*
 * The payment SDK's window (com.alipay.android.app), which no registry serves: the activity that the
 * host starts for the action com.alipay.mobilepay.android with the "order_info" extra. It hands the
 * order info to the bundled payment client (PayEntrance.pay waits for the result, so on a thread of its
 * own) and returns the client's result to its starter as the extras resultStatus, memo and result.
 * Its lifecycle goes to the window adapter of the trade named by the "CallingPid" extra; with none,
 * the adapter finds no trade and shows nothing.
 */
package com.alipay.android.app.ui.quickpay.window;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import unnamed.ActivityAdapter;
import unnamed.MiniActivityAdapter;
import unnamed.PayEntrance;
import unnamed.Trade;
import unnamed.TradeManager;

public class MiniPayActivity extends Activity {

    private ActivityAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String orderInfo = getIntent().getStringExtra("order_info");
        if (orderInfo != null) {
            new Thread("MiniPayActivity") {
                public void run() {
                    final String result = PayEntrance.pay(orderInfo);
                    runOnUiThread(new Runnable() {
                        public void run() {
                            setResult(RESULT_OK, new Intent().putExtra("resultStatus", value(result, "resultStatus"))
                                    .putExtra("memo", value(result, "memo")).putExtra("result", value(result, "result")));
                            finish();
                        }
                    });
                }
            }.start();
        }
        Trade trade = TradeManager.getInstance().getTradeByBizId(getIntent().getIntExtra("CallingPid", 0));
        adapter = trade == null ? new MiniActivityAdapter() : trade.getAdapter();
        adapter.oncreate(savedInstanceState, this);
    }

    /** The value of key={value} in a result such as resultStatus={4000};memo={};result={}. */
    private static String value(String result, String key) {
        int start = result.indexOf(key + "={");
        return start < 0 ? null : result.substring(start + key.length() + 2, result.indexOf('}', start));
    }

    @Override
    protected void onResume() {
        super.onResume();
        adapter.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        adapter.onStop();
    }

    @Override
    protected void onDestroy() {
        adapter.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        adapter.onNewIntent(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        adapter.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        adapter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return adapter.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        adapter.onSaveInstanceState(outState);
    }
}
