/*
 * Shows a seckill answer view inside a parent dialog fragment and feeds it the SeckillStockInfo
 * passed in the arguments under SEC_KILL_ANSWER. onCreate reads that argument. onViewCreated
 * builds the view, adds it to the layout, wires its message handler and starts it with the data.
 * onPause, onResume and onDestroy pass each lifecycle step on to the view. A message from the view
 * is either ignored, closes the dialog, or goes to the SecKillManager callback before the dialog
 * closes.
 */
package com.taobao.apad.goods.ui;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.taobao.apad.R;
import com.taobao.apad.activity.MainActivity;
import com.taobao.sdk.seckill.TaobaoDetailSeckillAnswerView;

import unnamed.BaseFragment;
import unnamed.MessageHandler;
import unnamed.SecKillManager;
import unnamed.SeckillStockInfo;

public class GoodsSecKillFragment extends BaseFragment {
    public static final String SEC_KILL_ANSWER = "SEC_KILL_ANSWER";

    private TaobaoDetailSeckillAnswerView mTaobaoDetailSeckillAnswerView;
    private RelativeLayout seckilllayout;

    /**
     * Holds whatever was stored under SEC_KILL_ANSWER; only a SeckillStockInfo is passed to the
     * view.
     */
    private Object dataObject;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            dataObject = args.getSerializable(SEC_KILL_ANSWER);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.goods_sec_kill_fragment, null);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The parent must be a DialogFragment whose dialog already exists, or the cast or
        // getDialog call fails. Touches outside the dialog no longer dismiss it.
        final Fragment fragment = getParentFragment();
        ((DialogFragment) fragment).getDialog().setCanceledOnTouchOutside(false);

        seckilllayout = (RelativeLayout) view.findViewById(R.id.seckillview);

        mTaobaoDetailSeckillAnswerView = new TaobaoDetailSeckillAnswerView(
                MainActivity.getInstance());

        mTaobaoDetailSeckillAnswerView
                .setSeckillMessageHandler(new MessageHandler() {

                    @Override
                    public void handleMessage(int messageType) {
                        // Type -6 is ignored and type 2 closes the dialog. Any other type goes to
                        // the SecKillManager callback and then falls through to case 2, which
                        // closes the dialog too.
                        switch (messageType) {
                            case -6:
                                break;

                            default:
                                SecKillManager.getInstance().getApplicationInfoCallback()
                                        .handleMessage(messageType);
                                // 继续执行关闭弹窗
                            case 2:
                                ((DialogFragment) fragment).dismiss();
                                break;
                        }
                    }
                });
        seckilllayout.addView(mTaobaoDetailSeckillAnswerView);

        if (dataObject != null && dataObject instanceof SeckillStockInfo) {
            SeckillStockInfo info = (SeckillStockInfo) dataObject;

            mTaobaoDetailSeckillAnswerView.initData(MainActivity.getInstance(), info);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The view exists only after onViewCreated has run, so the lifecycle relays check it for
        // null.
        if (mTaobaoDetailSeckillAnswerView != null) {
            mTaobaoDetailSeckillAnswerView.onDestroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (mTaobaoDetailSeckillAnswerView != null) {
            mTaobaoDetailSeckillAnswerView.onPause();
        }

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (mTaobaoDetailSeckillAnswerView != null) {
            mTaobaoDetailSeckillAnswerView.onResume();
        }

    }
}
