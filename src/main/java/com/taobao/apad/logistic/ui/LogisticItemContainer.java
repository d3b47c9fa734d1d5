/*
 * A compound view that shows one logistic order. It inflates a layout containing a load page and
 * three sections: title, ordered items and transit. bind fills all three sections from one
 * logistic order plus the order summary; showError hides the sections and shows an error in the
 * load page instead. onDestroy passes destruction on to each section, then removes the child
 * views.
 */
package com.taobao.apad.logistic.ui;

import android.content.Context;
import android.taobao.imagebinder.ImagePoolBinder;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.taobao.apad.R;
import com.taobao.apad.view.LoadPage;

import unnamed.OrderSummary;
import unnamed.LogisticOrder;

public class LogisticItemContainer extends RelativeLayout
{
    public LoadPage loadPage;
    public LogisticItemTitleContainer titleContainer;
    public LogisticItemOrderContainer orderContainer;
    public LogisticItemTransitContainer transitContainer;

    public LogisticItemContainer(Context context)
    {
        this(context, null);
    }

    public LogisticItemContainer(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initViews();
    }

    private void initViews()
    {
        // Because it is inflated with no parent, the layout params of the layout's root are not
        // applied; the view is added afterwards with default params.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.logistic_main_item_container, null, false);
        super.addView(view);

        loadPage = (LoadPage) view.findViewById(R.id.item_loadpage);
        titleContainer = (LogisticItemTitleContainer) view.findViewById(R.id.item_title_container);
        orderContainer = (LogisticItemOrderContainer) view.findViewById(R.id.item_order_container);
        transitContainer = (LogisticItemTransitContainer) view.findViewById(R.id.item_transit_container);
    }

    public void bind(LogisticOrder logisticOrder, OrderSummary subOrderData,ImagePoolBinder imageBinder)
    {
        titleContainer.show(logisticOrder);
        // The items section gets the order's package item list, the order summary and the shared
        // image binder, which the fragment owns.
        orderContainer.show(logisticOrder.getPackageItemList(), subOrderData, imageBinder);
        transitContainer.show(logisticOrder);
    }

    public void showError()
    {
        titleContainer.setVisibility(View.GONE);
        orderContainer.setVisibility(View.GONE);
        transitContainer.setVisibility(View.GONE);
        loadPage.showError(R.drawable.remind_ic_network_error, "物流信息加载失败");
    }

    public void onDestroy()
    {
    	// Each section may be null if the layout lacks its id, hence the checks before each
    	// onDestroy call.
    	if(titleContainer!=null)
    	{
    		titleContainer.onDestroy();
    	}

    	if(orderContainer!=null)
    	{
    		orderContainer.onDestroy();
    	}


    	if(transitContainer!=null)
    	{
    		transitContainer.onDestroy();
    	}

        // Child views are removed only after each section has been destroyed.
        this.removeAllViews();
    }
}
