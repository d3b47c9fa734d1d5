/*
 * Click listener that, on every tap, forwards navigation to the search page through XRouter.
 */
package unnamed;

import android.view.View;

import com.taobao.apad.order.ui.OrderManagerFragment;

/**
 * @name:订单管理页
 * @TODO:点击进入搜索页面的监听器
 */
public class OpenSearchClickListener implements View.OnClickListener {
	
	final OrderManagerFragment fragment;
	
	public OpenSearchClickListener(OrderManagerFragment f)
	{
		fragment = f;
	}
	
	@Override
	public void onClick(View v)
	{
		// A fresh request naming the target page by class is built on each click.
		XRouter.forwardPage(new NavigationRequest(SearchFragment.class));
	}
}
