/*
 * Builds an order form by turning each data component into a view holder, adding its view to a
 * container and keeping the holder so it can be checked and released later. build first releases
 * any earlier holders. It then adds the holders in data order and finally adds a submit view bound
 * to the real-pay and submit-order components, which are looked up under the root tag.
 * verifyUserInput walks the same list and stops at the first input field that fails, scrolling to
 * it through the stored scroll view.
 */
package unnamed;

import android.content.Context;
import android.taobao.imagebinder.ImageBinder;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单表单构造器
 */
public class OrderFormBuilder
{

	/**
	 * Holders in the order their views were added; after a build the submit view is the last
	 * entry.
	 */
	private List<BaseComponent> components = new ArrayList<BaseComponent>();
	ScrollView scrollView;
	
	private void clearComponents()
	{
		for (BaseComponent holder : components)
		{
			holder.clear();
		}
		components.clear();
		// With the reference gone, a ScrollToHeaderRunnable that is still pending does nothing.
		scrollView = null;
	}
	
	/**
	 * 校验所有输入项
	 * @return 是否通过
	 */
	public boolean verifyUserInput()
	{
		for (BaseComponent component : components)
		{
			if (component instanceof InputFieldView)
			{
				// Only the first failing field is handled; fields after it are not verified on
				// this pass.
				if (!((InputFieldView)component).verifyInput())
				{
					View view = component.getView();
					// The scroll is posted to the view's queue rather than run inline.
					view.post(new ScrollToHeaderRunnable(this, view));
					return false;
				}
			}
		}
		return true;
	}

	public void clear()
	{
		clearComponents();
	}

	public void build(ImageBinder imageBinder, LinearLayout container, RelativeLayout rlContainer, 
			Context context, List<BaseComponent2> components, OrderRequester listener, 
			RelativeLayout preDraw, ScrollView scrollView)
	{
		// A null or empty list returns before clearing, so the previous holders and views stay in
		// place.
		if (components == null || 0 == components.size())
			return;
		
		clearComponents();
		this.scrollView = scrollView;
		
		// 遍历各项，创建视图并填充
		for (BaseComponent2 data : components)
		{
			// Data the factory returns no holder for is skipped, and no view is added for it.
			BaseComponent holder = ComponentFactory.createViewHolder(data, context);
			if (holder == null)
				continue;
			holder.setImageBinder(imageBinder);
			if (holder instanceof PopupPanel)
				((PopupPanel)holder).setPreDrawView(preDraw);
			holder.bindData(data, listener);
			container.addView(holder.getView());
			this.components.add(holder);
		}

		// 特殊处理实付金额显示、提交按钮和底部布局
		BaseComponent2 realPay = FormManager.getInstance().getComponentByTag(ComponentTag.REAL_PAY, ComponentTag.ROOT);
		BaseComponent2 sbData = FormManager.getInstance().getComponentByTag(ComponentTag.SUBMIT_ORDER, ComponentTag.ROOT);
		// The submit view is created outside the loop and bound to the real-pay data, while the
		// submit-order data is set on it separately. Its view goes into rlContainer, not
		// container.
		SubmitOrderView view = new SubmitOrderView(context);
		view.bindData(realPay, listener);
		view.setSubmitOrderComponent(sbData); // 注意: 特殊处理
		rlContainer.addView(view.getView());
		this.components.add(view);
	}

	/**
	 * 提醒添加收货地址
	 */
	public void remindAddNewAddress(LinearLayout container, Context context, OrderRequester listener)
	{
		// Replaces everything in container with one reminder view. The reminder is not added to
		// components, so verifyUserInput and clear never see it.
		AddressReminderComponent view = new AddressReminderComponent(context);
		view.bindData(null, listener);
		container.removeAllViews();
		container.addView(view.getView());
	}
}
