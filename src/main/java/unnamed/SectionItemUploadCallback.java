/*
 * Rate window callback that, on success, posts a ModeEvent carrying the section type of the held
 * list item view; failure does nothing.
 */
package unnamed;

import com.taobao.apad.order.views.OrderSectionListItemView;

public class SectionItemUploadCallback implements com.taobao.apad.rate.ui.OrderRateWindow.RateWindowCallback
{
	final OrderSectionListItemView itemView;
	
	public SectionItemUploadCallback(OrderSectionListItemView v)
	{
		itemView = v;
	}
	
	@Override
	public void onSuccess()
	{
		ModeEvent.post(OrderSectionListItemView.getOrderSectionType(itemView));
	}
	
	@Override
	public void onFailure()
	{
		
	}
}
