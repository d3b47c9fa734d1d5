/*
 * Header row with a title and a toggle button that folds or unfolds a FoldingComponent. bind
 * copies the title and draws the toggle from the component's expand flag and status. Each click
 * flips the fold state on the component and redraws the toggle. The unchecked checkbox background
 * means expanded and the checked one means folded, and a DISABLE status dims the button to 60% and
 * blocks clicks.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.apad.R;

public class FoldableItemView extends BaseComponent implements View.OnClickListener {

	private TextView titleView;

	private Button toggleButton;

	private FoldingComponent item;

	public FoldableItemView(Context context) {
		super(context);
	}

	@Override
	protected View createView() {

		View viewObject = View.inflate(getContext(), R.layout.item_foldable_item, null);

		titleView = (TextView) viewObject.findViewById(R.id.order_detail_fold_title);
		toggleButton = (Button) viewObject.findViewById(R.id.order_detail_toggle_button);

		viewObject.setBackgroundResource(R.color.bg_content_gray);

		toggleButton.setOnClickListener(this);

		RelativeLayout container = new RelativeLayout(getContext());
		container.addView(viewObject, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
		return container;
	}

	@Override
	protected void bind(BaseComponent2 data) {
		this.item = (FoldingComponent) data;
		this.titleView.setText(item.getTitle());
		updateToggle(item.isExpand(), item.getStatus());
	}

	@Override
	protected void disableToggle() {
		toggleButton.setEnabled(false);
		toggleButton.setAlpha(0.6f);
	}

	@Override
	protected void enableToggle() {
		toggleButton.setAlpha(1.0f);
		toggleButton.setEnabled(true);
	}

	/**
	 * expand picks the background and status picks enabled or disabled; any status other than
	 * DISABLE enables the button.
	 */
	private void updateToggle(boolean expand, ButtonState status) {
		if (expand) {
			this.toggleButton.setBackgroundResource(R.drawable.aa_ac_list_item_checkbox_unchecked);
		} else {
			this.toggleButton.setBackgroundResource(R.drawable.aa_ac_list_item_checkbox_checked);
		}

		if (ButtonState.DISABLE == status) {
			disableToggle();
		} else {
			enableToggle();
		}
	}

	@Override
	public void onClick(View view) {
		// The toggle is drawn with the opposite of the state read here, rather than by reading
		// isExpand again after fold or unfold.
		boolean isExpand = item.isExpand();
		if (isExpand) {
			item.fold();
			updateToggle(false, item.getStatus());
		} else {
			item.unfold();
			updateToggle(true, item.getStatus());
		}
	}
}
