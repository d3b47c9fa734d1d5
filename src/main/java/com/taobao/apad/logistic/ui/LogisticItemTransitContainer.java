/*
 * Lists the tracking steps of one shipment, or shows a fixed empty-state label when there are
 * none. Each show call builds a new LogisticTraceAdapter from the transit list, the context field
 * and the carrier name, so onDestroy, which nulls that context, must come last.
 */
package com.taobao.apad.logistic.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.taobao.apad.R;
import com.taobao.apad.view.ChineseLabel;

import unnamed.CommonUtils2;
import unnamed.LogisticOrder;
import unnamed.LogisticTraceAdapter;

public class LogisticItemTransitContainer extends RelativeLayout {

    public LogisticItemTransitContainer(Context context) {
        this(context, null);
    }

    public LogisticItemTransitContainer(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews();
        this.context = context;
    }

    private void initViews() {
        View root = LayoutInflater.from(getContext()).inflate(
                R.layout.logistic_item_transit, null, false);
        super.addView(root);

        transitList = (ListView) root
                .findViewById(R.id.logistic_item_transit_list);
        emptyLabel = (ChineseLabel) root
                .findViewById(R.id.logistic_item_transit_desc);
    }

    public void show(LogisticOrder logisticOrder) {
        // After each call exactly one of the list and the empty label is visible.
        if (CommonUtils2.isEmptyList(logisticOrder.getTransitList())) {
            transitList.setVisibility(View.GONE);
            emptyLabel.setVisibility(View.VISIBLE);
        } else {
            transitList.setAdapter(new LogisticTraceAdapter(context,
                    logisticOrder.getTransitList(), logisticOrder
                    .getPartnerName()));
            transitList.setVisibility(View.VISIBLE);
            emptyLabel.setVisibility(View.GONE);
        }
    }

    public void onDestroy() {
        context = null;
        this.removeAllViews();
    }

    public ListView transitList;
    public ChineseLabel emptyLabel;
    public Context context;
}
