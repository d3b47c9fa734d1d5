/*
 * Shows the real-pay price and quantity in a fixed-height row. bindData stores the
 * RealPayComponent and refresh copies its values, so later refresh calls pick up changes to the
 * same component.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.taobao.apad.R;

public class PriceRowView extends BaseComponent {

    private TextView priceText;
    private TextView quantityText;
    private RealPayComponent priceComponent;

    public PriceRowView(Context context) {
        super(context);
    }

    @Override
    protected View createView() {
        View priceView = View.inflate(getContext(), R.layout.price_row_view, null);
        priceText = (TextView) priceView.findViewById(R.id.price_row_price);
        quantityText = (TextView) priceView.findViewById(R.id.price_row_quantity);

        RelativeLayout relativeLayout = new RelativeLayout(getContext());
        // Row height comes from the price_row_height dimension rather than from the content.
        relativeLayout.addView(priceView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, getContext()
                .getResources().getDimensionPixelSize(
                        R.dimen.price_row_height)));
        return relativeLayout;
    }

    @Override
    protected void bindData(ComponentData data) {
        priceComponent = (RealPayComponent) data;
        refresh();
    }

    @Override
    protected void refresh() {
        // The price is prefixed with the yuan sign, so a price of 12.50 shows ￥12.50.
        priceText.setText("￥" + priceComponent.getPrice());
        quantityText.setText(priceComponent.getQuantity());
    }
}
