/*
 * Binds a bean list model by registering a listener that rebuilds the address adapter on each
 * change; nothing is drawn until the model fires.
 */
package unnamed;

import android.view.ViewGroup;

import java.beans.PropertyChangeListener;

/**
 * 渲染地址数据的控制类
 */
public class AddressListRenderer extends BaseModelController {
	public AddressListRenderer(ViewGroup viewGroup) {
		super(viewGroup);
	}

	@Override
	protected void bindView(Bindable bindable, final ViewGroup viewGroup) {
		BeanListModel beanListModel = (BeanListModel) bindable;

		PropertyChangeListener listener = new AddressListChangeListener(this, viewGroup);

		beanListModel.addAnyChangeListener(listener);
	}
}
