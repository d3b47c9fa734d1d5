/*
 * Click listener that, on every tap, forwards navigation to the conversation page through XRouter.
 */
package unnamed;

import android.view.View;

import com.taobao.apad.order.ui.OrderManagerFragment;

/**
 * @name:订单管理页
 * @TODO:打开会话页面的点击事件监听器
 */
public class OpenConversationClickListener implements View.OnClickListener {
	
	final OrderManagerFragment fragment;
	
	public OpenConversationClickListener(OrderManagerFragment f)
	{
		fragment = f;
	}
	
	@Override
	public void onClick(View v)
	{
		// A fresh request naming the target page by class is built on each click.
		XRouter.forwardPage(new NavigationRequest(ConversationFragment.class));
	}
}
