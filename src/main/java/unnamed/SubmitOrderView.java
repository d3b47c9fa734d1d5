/*
 * Bottom bar showing the payable price from a RealPayComponent next to a submit button. bind
 * writes the price and registers this view as an observer of the component's topic through
 * NotificationCenterProxy; refresh rewrites the price from the same component.
 * setSubmitOrderComponent enables the button unless the component is missing or its status is
 * DISABLE, and it needs createView to have run first. A click on the button goes to
 * SubmitOrderClickListener.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.apad.R;

public class SubmitOrderView extends BaseComponent {

	private TextView priceView;

	private Button submitButton;

	private SubmitOrderComponent submitOrder;

	private RealPayComponent item;

	public SubmitOrderView(Context context) {
		super(context);
	}

	@Override
	protected View createView() {
		View viewObject = View.inflate(getContext(), R.layout.item_submit_order, null);

		priceView = (TextView) viewObject.findViewById(R.id.submit_order_price_title);
		submitButton = (Button) viewObject.findViewById(R.id.submit_order_button);
		submitButton.setOnClickListener(new SubmitOrderClickListener(this));

		RelativeLayout container = new RelativeLayout(getContext());
		container.addView(viewObject, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		return container;
	}

	@Override
	protected void bind(BaseComponent2 component) {
		item = (RealPayComponent) component;
		if (item != null) {
			priceView.setText("￥" + item.getPrice());

			new NotificationCenterProxy().addObserver(item.getTopic(), this);
		}
	}

	@Override
	protected void refresh() {
		// refresh reads the component stored by bind, so bind must have run with a non-null
		// component.
		priceView.setText("￥" + item.getPrice());
	}

	public void setSubmitOrderComponent(BaseComponent2 component) {
		this.submitOrder = (SubmitOrderComponent) component;
		if (submitOrder != null) {
			if (submitOrder.getStatus() == ButtonState.DISABLE) {
				submitButton.setEnabled(false);
			} else {
				submitButton.setEnabled(true);
			}
		} else {
			submitButton.setEnabled(false);
		}
	}

}
